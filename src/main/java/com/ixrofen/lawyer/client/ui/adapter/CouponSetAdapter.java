/*
 * Shows one row per CouponSettingVO with its name and a pair of open/close buttons. An open coupon
 * also shows its price and remaining count, while a closed one shows a not-set label instead. The
 * row position is stored on both buttons under separate tag keys, and the handlers supplied
 * through setOpenOnClick and setCloseOnClick read that position to find which coupon to change.
 * Replacing the list with setCouponSettingVOs does not refresh the view by itself.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixrofen.client.javavo.CouponSettingVO;
import com.ixrofen.client.view.ImaginaryLineView;
import com.ixrofen.lawyer.client.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class CouponSetAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;

	private View.OnClickListener closeOnClick;
	private View.OnClickListener openOnClick;
	ArrayList<CouponSettingVO> couponSettingVOs;

	public CouponSetAdapter(LayoutInflater inflater, Context context) {
		this.mInflater = inflater;
		this.mContext = context;
	}

	public int getCount() {
		// A null list yields an empty list view instead of an exception.
		if (couponSettingVOs == null) {
			return 0;
		}
		return couponSettingVOs.size();
	}

	public Object getItem(int position) {
		// Unlike getCount, this has no null guard; it relies on the list being set whenever
		// getCount is non-zero.
		return couponSettingVOs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.adapter_coupon_set_layout,
					null);
			hold = new ViewHold();
			convertView.setTag(hold);
			ViewUtils.inject(hold, convertView);
		} else {
			hold = (ViewHold) convertView.getTag();

		}

		CouponSettingVO couponSettingVO = couponSettingVOs.get(position);

		// The separator style is applied again on every bind, so a recycled row never keeps a
		// different style.
		hold.line.setLineAttribute(mContext.getResources().getColor(
				R.color.separate_line2), 4, null);

		hold.name.setText(couponSettingVO.getCouponName());

		// Both branches set every view the other branch touches, so a row recycled from an open
		// coupon cannot leak its price into a closed one. INVISIBLE rather than GONE keeps the row
		// layout from shifting.
		if (couponSettingVO.isOpen()) {
			hold.open.setBackgroundResource(R.drawable.lawyer_service_selector_left);
			hold.close.setSelected(false);
			hold.open.setSelected(true);
			hold.tv_no_set.setVisibility(View.INVISIBLE);
			hold.price.setVisibility(View.VISIBLE);
			// For example, a price of 20 and a count of 5 show "¥20" and "剩5张".
			hold.price.setText("¥" + couponSettingVO.getCouponPrice());
			hold.tv_coupon_num.setVisibility(View.VISIBLE);
			hold.tv_coupon_num.setText("剩" + couponSettingVO.getCouponNum()	+"张");
		} else {
			hold.open.setBackgroundResource(R.drawable.lawyer_service_selector_left_open);
			hold.close.setSelected(true);
			hold.open.setSelected(false);
			hold.tv_no_set.setVisibility(View.VISIBLE);
			hold.price.setVisibility(View.INVISIBLE);
			hold.tv_coupon_num.setVisibility(View.INVISIBLE);
		}


		// Open and close use different tag keys, tag_first and tag_second, so each listener must
		// read its own key to get the Integer position.
		hold.open.setTag(R.id.tag_first, position);
		hold.open.setOnClickListener(openOnClick);
		hold.close.setTag(R.id.tag_second, position);
		hold.close.setOnClickListener(closeOnClick);

		return convertView;
	}
	
	public void setCloseOnClick(View.OnClickListener closeOnClick) {
		this.closeOnClick = closeOnClick;
	}

	public void setOpenOnClick(View.OnClickListener openOnClick) {
		this.openOnClick = openOnClick;
	}

	public ArrayList<CouponSettingVO> getCouponSettingVOs() {
		return couponSettingVOs;
	}

	public void setCouponSettingVOs(ArrayList<CouponSettingVO> couponSettingVOs) {
		// Only swaps the reference; the view is not refreshed here.
		this.couponSettingVOs = couponSettingVOs;
	}


	class ViewHold {
		@ViewInject(R.id.tv_coupon_name)
		private TextView name;
		@ViewInject(R.id.open)
		private Button open;
		@ViewInject(R.id.close)
		private Button close;

		@ViewInject(R.id.view)
		private ImaginaryLineView line;

		@ViewInject(R.id.tv_no_set)
		private TextView tv_no_set;
		@ViewInject(R.id.tv_price)
		private TextView price;
		@ViewInject(R.id.tv_coupon_num)
		private TextView tv_coupon_num;
	}
}
