/*
 * Lists prepaid log entries as rows, each showing the order description, creation time and amount
 * from a PrepaidLogVO. getView inflates or recycles a balance_detailed_item_layout row and keeps
 * its views in a ViewHold set as the row's tag. The owner sets the data with setPrepaidList.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrofen.base.vo.user.PrepaidLogVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 未入账
 */
public class NotToAccountAdapater extends BaseAdapter {

	private AiFabaseFragment aiFaBaseActivity;
	private List<PrepaidLogVO> prepaidListList;
	private LayoutInflater mInflater;

	public List<PrepaidLogVO> getPrepaidList() {
		return prepaidListList;
	}

	/**
	 * Replaces the list reference only; the caller calls notifyDataSetChanged to redraw.
	 */
	public void setPrepaidList(List<PrepaidLogVO> prepaidListList) {
		this.prepaidListList = prepaidListList;
	}

	public NotToAccountAdapater(AiFabaseFragment aiFaBaseActivity,
			LayoutInflater mInflater) {
		this.aiFaBaseActivity = aiFaBaseActivity;
		this.mInflater = mInflater;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return prepaidListList == null ? 0 : prepaidListList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHold hold;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.balance_detailed_item_layout,
					null);
			hold = new ViewHold();
			ViewUtils.inject(hold, view);
			view.setTag(hold);
		} else {
			view = convertView;
			hold = (ViewHold) view.getTag();
		}
		PrepaidLogVO prepaidVO = prepaidListList.get(position);
		hold.orderInfo.setText(prepaidVO.getOrder_info_des());
		hold.orderTime.setText(prepaidVO.getCreate_time());

		// Concatenating with an empty string turns the amount into text, so setText gets a
		// CharSequence and never an int, which TextView would read as a string resource id.
		hold.noAccountPrice.setText("" + prepaidVO.getAccount_price());
		return view;
	}

	private class ViewHold {
		@ViewInject(R.id.tv_name)
		private TextView orderInfo;
		@ViewInject(R.id.tv_time)
		private TextView orderTime;
		@ViewInject(R.id.tv_price)
		private TextView noAccountPrice;
		@ViewInject(R.id.order_no)
		private TextView orderNo;
		@ViewInject(R.id.platform_service_price)
		private TextView platformPercent;
	}

}
