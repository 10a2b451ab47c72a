/*
 * Shows PrepaidLogVO records as list rows for lawyer-fee payments, each with an order number,
 * payer nickname, price, creation time, a fixed caption and a state label. setPrepaidList supplies
 * the records and getCount reports how many there are. getView inflates or recycles one layout
 * whose TextViews are cached in a ViewHold tag.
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

public class PayLawyerCostAdapter extends BaseAdapter {
	private AiFabaseFragment aiFaBaseActivity;
	private List<PrepaidLogVO> prepaidList;
	private LayoutInflater mInflater;
	private int userType = 1;

	public PayLawyerCostAdapter(AiFabaseFragment fragment, LayoutInflater mInflater) {
		aiFaBaseActivity = fragment;
		this.mInflater = mInflater;
	}

	public List<PrepaidLogVO> getPrepaidList() {
		return prepaidList;
	}

	public void setPrepaidList(List<PrepaidLogVO> prepaidList) {
		this.prepaidList = prepaidList;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested before records are set.
		return null == prepaidList ? 0 : prepaidList.size();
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
		ViewHold hold = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aifa_order_item_layout_new, null);
			hold = new ViewHold();
			// Fills the holder's @ViewInject fields from the new row, and the tag lets recycled
			// rows reuse them without another lookup.
			ViewUtils.inject(hold, convertView);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		PrepaidLogVO vo = prepaidList.get(position);
		hold.orderNum.setText(vo.getOrder_sn());
		// The state label comes first from order_status, and any value outside 1 to 3 shows the
		// expired label.
		if (vo.getOrder_status() == 1) {
			hold.pay_state.setText("待完成");
		} else if (vo.getOrder_status() == 2) {
			hold.pay_state.setText("待评价");
		} else if (vo.getOrder_status() == 3) {
			hold.pay_state.setText("已完成");
		} else {
			hold.pay_state.setText("已失效");
		}
		// This check runs after the status chain and overrides it: a record with order_info 9 and
		// payment 2 shows completed even when its order_status is 1 or 4.
		if (vo.getOrder_info() == 9 && vo.getPayment() == 2) {
			hold.pay_state.setText("已完成");
		}
		// The price shown here comes from getPrice, while OrderAdapter shows getAccount_price for
		// the same record type.
		hold.orderValue.setText("价格 :  " + vo.getPrice() + "元");
		hold.orderUserName.setText(vo.getNickname());
		// The caption is the same for every row and does not depend on the record.
		hold.orderinfo.setText("支付律师费");
		hold.orderTime.setText(vo.getCreate_time());
		return convertView;
	}

	private class ViewHold {
		@ViewInject(R.id.paycost_item_order)
		private TextView orderNum;

		@ViewInject(R.id.paycost_item_user_name)
		private TextView orderUserName;

		@ViewInject(R.id.paycost_item_time)
		private TextView orderTime;

		@ViewInject(R.id.paycost_item_cash)
		private TextView orderValue;

		@ViewInject(R.id.pay_state)
		private TextView pay_state;

		@ViewInject(R.id.paycost_item_info)
		private TextView orderinfo;

	}

}
