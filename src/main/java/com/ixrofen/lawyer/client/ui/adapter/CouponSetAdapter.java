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

/**
 * Lists coupon settings; each row has open and close buttons whose look follows isOpen().
 */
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
		// A null list means no rows, so getItem and getView are only called after
		// setCouponSettingVOs with a list.
		if (couponSettingVOs == null) {
			return 0;
		}
		return couponSettingVOs.size();
	}

	public Object getItem(int position) {
		return couponSettingVOs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold tagh = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.adapter_coupon_set_layout,
					null);
			tagh = new ViewHold();
			convertView.setTag(tagh);
			ViewUtils.inject(tagh, convertView);
		} else {
			tagh = (ViewHold) convertView.getTag();

		}

		CouponSettingVO couponSettingVO = couponSettingVOs.get(position);

		// The separator is restyled on every bind, so recycled rows always get the same line
		// colour and style.
		tagh.line.setLineAttribute(mContext.getResources().getColor(
				R.color.separate_line2), 4, null);

		tagh.name.setText(couponSettingVO.getCouponName());

		// Both branches set every view they touch, so a recycled row from the other state is fully
		// overwritten. INVISIBLE keeps the hidden views' space, so the row height does not change.
		if (couponSettingVO.isOpen()) {
			tagh.open.setBackgroundResource(R.drawable.lawyer_service_selector_left);
			tagh.close.setSelected(false);
			tagh.open.setSelected(true);
			tagh.tv_no_set.setVisibility(View.INVISIBLE);
			tagh.price.setVisibility(View.VISIBLE);
			// Example: a price of 20 shows "¥20", and a count of 5 shows "剩5张".
			tagh.price.setText("¥" + couponSettingVO.getCouponPrice());
			tagh.tv_coupon_num.setVisibility(View.VISIBLE);
			tagh.tv_coupon_num.setText("剩" + couponSettingVO.getCouponNum()	+"张");
		} else {
			tagh.open.setBackgroundResource(R.drawable.lawyer_service_selector_left_open);
			tagh.close.setSelected(true);
			tagh.open.setSelected(false);
			tagh.tv_no_set.setVisibility(View.VISIBLE);
			tagh.price.setVisibility(View.INVISIBLE);
			tagh.tv_coupon_num.setVisibility(View.INVISIBLE);
		}


		// The position sits under tag_first on the open button and under tag_second on the close
		// button; each listener must read its matching id to find the row.
		tagh.open.setTag(R.id.tag_first, position);
		tagh.open.setOnClickListener(openOnClick);
		tagh.close.setTag(R.id.tag_second, position);
		tagh.close.setOnClickListener(closeOnClick);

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
