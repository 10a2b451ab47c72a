/*
 * Shows PrepaidLogVO payment records as Android list rows, one row per record. The host supplies
 * records with setPrepaidList and chooses a row layout with setUserType. getView inflates or
 * recycles a row, caches its TextViews in a ViewHold tag, and fills five caption/value pairs.
 * Records with order_info 5 or 12 show the payment method, while all other records show the
 * payer's nickname and a state taken from order_status.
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

public class OrderAdapter extends BaseAdapter {
	private AiFabaseFragment aiFaBaseActivity;
	private List<PrepaidLogVO> prepaidList;
	private LayoutInflater mInflater;
	/**
	 * Only the value 2 selects the alternate row layout in getView; this default of 1 and any
	 * other value use the user layout.
	 */
	private int userType = 1;

	public OrderAdapter(AiFabaseFragment fragment, LayoutInflater mInflater) {
		aiFaBaseActivity = fragment;
		this.mInflater = mInflater;
	}

	public List<PrepaidLogVO> getPrepaidList() {
		return prepaidList;
	}

	/**
	 * Only the reference is stored, so the list view shows new or changed records only after the
	 * caller calls notifyDataSetChanged.
	 */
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
		// A null list counts as empty, so getView is never asked for a row before records are
		// supplied.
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
		// The layout is chosen only when a row is first inflated, and recycled rows keep the
		// layout they were built with, so userType needs to be set before the list first draws.
		if (convertView == null) {
			if (userType == 2) {
				convertView = mInflater.inflate(R.layout.aifa_order_item_layout_new2, null);
			} else {
				convertView = mInflater.inflate(R.layout.aifa_order_item_userlayout, null);
			}
			hold = new ViewHold();
			// Fills each @ViewInject field with the view of that id inside the new row, and the
			// tag lets recycled calls skip those lookups.
			ViewUtils.inject(hold, convertView);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		PrepaidLogVO vo = prepaidList.get(position);
		hold.orderValue.setText("价格 :  " + vo.getAccount_price() +"元");
		// Both branches rewrite all ten TextViews, so a recycled row never keeps text from the
		// record it showed before.
		if(vo.getOrder_info()==5 || vo.getOrder_info()==12){
			hold.tv_order_1.setText("订单编号:");
			hold.tv_order_2.setText("订单内容:");
			hold.tv_order_3.setText("支付方式:");
			hold.tv_order_4.setText("订单状态:");
			hold.tv_order_5.setText("支付时间:");
			hold.tv_order_show_1.setText(vo.getOrder_sn());
			hold.tv_order_show_2.setText(vo.getOrder_info_des());
			// Codes 1 to 7 each map to a payment method label, and any other code clears the
			// field.
			switch(vo.getPayment_type()){
			case 1:
				hold.tv_order_show_3.setText("支付宝");
				break;
			case 2:
				hold.tv_order_show_3.setText("银联支付");
				break;
			case 3:
				hold.tv_order_show_3.setText("apple支付");
				break;
			case 4:
				hold.tv_order_show_3.setText("微信支付");
				break;
			case 5:
				hold.tv_order_show_3.setText("余额账户支付");
				break;
			case 6:
				hold.tv_order_show_3.setText("奖励账户支付");
				break;
			case 7:
				hold.tv_order_show_3.setText("收益账户支付");
				break;
			default:
				hold.tv_order_show_3.setText("");
				break;
			}

			// Payment 3 is checked before 2, and any other value, such as 0 or 1, falls through to
			// the unpaid label.
			if(vo.getPayment()==3){
				hold.tv_order_show_4.setText("已退款");
			}else if(vo.getPayment()==2){
				hold.tv_order_show_4.setText("已支付");
			}else{
				hold.tv_order_show_4.setText("未支付");
			}
			hold.tv_order_show_5.setText(vo.getCreate_time());
		}else{
			hold.tv_order_1.setText("订单编号:");
			hold.tv_order_2.setText("付费用户:");
			hold.tv_order_3.setText("订单内容:");
			hold.tv_order_4.setText("订单状态:");
			hold.tv_order_5.setText("支付时间:");
			hold.tv_order_show_1.setText(vo.getOrder_sn());
			hold.tv_order_show_2.setText(vo.getNickname());
			hold.tv_order_show_3.setText(vo.getOrder_info_des());
		
			if(vo.getPayment()==3){
				hold.tv_order_show_4.setText("已退款");
			}else if(vo.getPayment()==2){
				// The order status matters only for paid records, and any status outside 1 to 3
				// shows the expired label.
				if(vo.getOrder_status()==1){
					hold.tv_order_show_4.setText("待完成");
				}else if(vo.getOrder_status()==2){
					hold.tv_order_show_4.setText("待评价");
				}else if(vo.getOrder_status()==3){
					hold.tv_order_show_4.setText("已完成");
				}else{
					hold.tv_order_show_4.setText("已失效");
				}
			}else{
				hold.tv_order_show_4.setText("未支付");
			}

			hold.tv_order_show_5.setText(vo.getCreate_time());
		}
		return convertView;
	}

	private class ViewHold {
		@ViewInject(R.id.paycost_item_cash)
		private TextView orderValue;

		@ViewInject(R.id.tv_order_1)
		private TextView tv_order_1;
		@ViewInject(R.id.tv_order_2)
		private TextView tv_order_2;
		@ViewInject(R.id.tv_order_3)
		private TextView tv_order_3;
		@ViewInject(R.id.tv_order_4)
		private TextView tv_order_4;
		@ViewInject(R.id.tv_order_5)
		private TextView tv_order_5;

		@ViewInject(R.id.tv_order_show_1)
		private TextView tv_order_show_1;
		@ViewInject(R.id.tv_order_show_2)
		private TextView tv_order_show_2;
		@ViewInject(R.id.tv_order_show_3)
		private TextView tv_order_show_3;
		@ViewInject(R.id.tv_order_show_4)
		private TextView tv_order_show_4;
		@ViewInject(R.id.tv_order_show_5)
		private TextView tv_order_show_5;

	}

}
