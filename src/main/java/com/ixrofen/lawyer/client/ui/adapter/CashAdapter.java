/*
 * Lists cash log records, one row per CashLogVO from a list set by the owner through setCashList.
 * Each row shows the id, the price with a currency suffix, the account, the creation time and a
 * two-way status label.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixrofen.base.vo.user.CashLogVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CashAdapter extends BaseAdapter {
	private AiFabaseFragment aiFaBaseActivity;
	private LayoutInflater mInflater;
	
	private List<CashLogVO> cashList;
	
	public CashAdapter(AiFabaseFragment aiFaBaseActivity, LayoutInflater mInflater) {
		this.aiFaBaseActivity = aiFaBaseActivity;
		this.mInflater = mInflater;
	}

	public List<CashLogVO> getCashList() {
		return cashList;
	}
	public void setCashList(List<CashLogVO> cashList) {
		// Stores the caller's list as is; the caller must call notifyDataSetChanged after changing
		// it.
		this.cashList = cashList;
	}

	@Override
	public int getCount() {
		if (cashList == null) {
			return 0;
		}
		return cashList.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position, not the record; use getCashList to reach the data.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg) {
		ViewHold hold = null;
		if (v == null) {
			v = mInflater.inflate(R.layout.aifa_cash_item_layout, null);
			hold = new ViewHold();
			ViewUtils.inject(hold, v);
			v.setTag(hold);
		} else {
			hold = (ViewHold) v.getTag();
		}
		CashLogVO vo = cashList.get(i);
		// Appending an empty string turns the numeric id into text, so setText receives a String
		// and not an int that it would treat as a resource id.
		hold.orderNum.setText(vo.getCash_id()+""); 
		hold.orderValue.setText(vo.getPrice()+"元");
		hold.orderzhifubao.setText(vo.getAccount());
		hold.orderTime.setText(vo.getCreate_time());
		// Only status 1 gets the first label; every other value, including unknown ones, shows the
		// pending label.
		if (vo.getStatus() == 1){
			hold.status.setText("已提现");
		}else{
			hold.status.setText("审核中");
		}
		return v;
	}

	private class ViewHold {
		@ViewInject(R.id.cash_item_order)
		private TextView orderNum; 
		@ViewInject(R.id.cash_item_zhifubao)
		private TextView orderzhifubao; 
		@ViewInject(R.id.cash_item_cash)
		private TextView orderValue; 
		@ViewInject(R.id.cash_item_time)
		private TextView orderTime; 
		@ViewInject(R.id.cash_item_status)
		private Button status;
	}

}
