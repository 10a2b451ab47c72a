/*
 * Shows invited users in a list, inflating a new row for each item with a name, an invitation
 * description and the first ten characters of the registration time. Rows differ by user type:
 * type 1 shows the nickname, and any other type shows the real name with a lawyer suffix and
 * whether the account is verified.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.lawyer.client.R;

import java.util.List;

/**
 * 邀请好友
 */
public class InvitFriendAdapter extends BaseAdapter {
	private List<UserVO> data;
	private final LayoutInflater mInflater;

	public InvitFriendAdapter(LayoutInflater inflater) {
		mInflater = inflater;
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.aifa_invitfriend_adapter_layout,
				null);
		TextView name = (TextView)convertView.findViewById(R.id.name);
		TextView type = (TextView)convertView.findViewById(R.id.type);
		TextView time = (TextView)convertView.findViewById(R.id.time);
		UserVO userVO=data.get(position);
		// Both branches need getRegister_time to return at least ten characters; a shorter value
		// throws StringIndexOutOfBoundsException.
		if(userVO.getUser_type()==1){
			name.setText(userVO.getNickname());
			type.setText("("+userVO.getInvite_des()+")");
			time.setText(userVO.getRegister_time().subSequence(0,10));
		}else{
			name.setText(userVO.getReal_name()+"律师");
			// auth_history 1 shows the verified suffix (已认证); any other value shows unverified
			// (未认证).
			if(userVO.getAuth_history()==1){
				type.setText("("+userVO.getInvite_des()+"-已认证)");
			}else{
				type.setText("("+userVO.getInvite_des()+"-未认证)");
			}
			time.setText(userVO.getRegister_time().substring(0,10));
		}
		return convertView;
	}

	public void setData(List<UserVO> data) {
		this.data = data;
	}

	public List<UserVO> getData() {
		return data;
	}

}
