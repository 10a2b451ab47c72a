/*
 * Lists invited accounts supplied through setData, each row with a name, a bracketed type label,
 * and a registration date. The user_type value picks the layout: 1 shows the nickname, and any
 * other value shows the real name with the lawyer suffix plus a certified or uncertified tag. Row
 * views are reused through a holder in the view tag, bound by xUtils injection.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.lawyer.client.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MyInviteAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private List<UserVO> data;
	public MyInviteAdapter(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are built before setData is called.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_myinvite_layout, null);
			viewHold = new ViewHold();
			ViewUtils.inject(viewHold,convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		UserVO user = data.get(position);
		// Only type 1 takes this branch, and every other value is rendered as a lawyer.
		if(user.getUser_type()==1){//用户
			viewHold.name.setText(user.getNickname());
			viewHold.type.setText("("+user.getInvite_des()+")");
			// Keeps the first ten characters of the registration time, and throws if the string is
			// null or shorter than ten characters.
			String register_time = user.getRegister_time().substring(0,10);
			viewHold.time.setText(register_time);
		}else{//律师
			viewHold.name.setText(user.getReal_name()+"律师");
			// auth_history 1 adds the certified tag, and any other value adds the uncertified one.
			if(user.getAuth_history()==1){
				viewHold.type.setText("("+user.getInvite_des()+"-已认证)");
			}else{
				viewHold.type.setText("("+user.getInvite_des()+"-未认证)");
			}
			viewHold.time.setText(user.getRegister_time().substring(0,10));
		}
		return convertView;
	}

	/**
	 * Does not notify the list, so the caller must trigger a redraw after setting data.
	 */
	public void setData(List<UserVO> data) {
		this.data = data ;
	}

	public List<UserVO> getData(){
		return this.data ;
	}
	class ViewHold {
	  @ViewInject(R.id.name)
	  private TextView name;
      @ViewInject(R.id.time)
	  private TextView time;
      @ViewInject(R.id.type)
      private TextView type;
	}
}
