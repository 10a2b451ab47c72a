/*
 * Shows the user's invite code and the first three people they referred, either ordinary friends
 * (type 1) or lawyers (type 2), and offers share buttons for both kinds of invitation. getData and
 * the two tab clicks call request, which posts a referrer-list query tagged
 * URL_GET_USER_REFERRER_LIST. onSuccess forwards the result through sendHandler to the local
 * handler, and handleMessage updates the list, the "more" link and the empty text on the thread
 * that owns the handler. The flag field is shared by the tab clicks, the empty-text choice and the
 * "more" page type.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UserReferrerListParam;
import com.ixrofen.base.vo.user.UserReferrerListResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.InvitFriendAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 邀请好友：我的邀请码，邀请普通好友 / 律师好友（分享带邀请码的链接），
 * 以及已邀请来的好友 / 律师的前三位（URL_GET_USER_REFERRER_LIST），更多进入"我的邀请"
 */
public class InvitFriendFragment extends AiFabaseFragment {

	@ViewInject(R.id.invit_code)
	private TextView invit_code;
	@ViewInject(R.id.text_frient)
	private TextView text_frient;
	@ViewInject(R.id.text_lawyer_frient)
	private TextView text_lawyer_frient;
	@ViewInject(R.id.line_left)
	private View line_left;
	@ViewInject(R.id.line_right)
	private View line_right;
	@ViewInject(R.id.firend_list)
	private ListView friend_list;
	@ViewInject(R.id.more_friend)
	private TextView more_friend;
	@ViewInject(R.id.no_data)
	private TextView no_data;

	/**
	 * Created on the first non-empty result and reused, so later tab switches only swap its data.
	 */
	private InvitFriendAdapter adapter;
	/** 1 好友，2 律师 */
	private int flag = 1;

	/**
	 * Expects message what 1 carrying a UserReferrerListResult under the bundle key "data".
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				UserReferrerListResult result = (UserReferrerListResult) msg.getData().getSerializable("data");
				// A null or empty user list shows the empty text instead of the list.
				if (result.getUserList() != null && result.getUserList().size() != 0) {
					no_data.setVisibility(View.GONE);
					friend_list.setVisibility(View.VISIBLE);
					// The "more" link appears only when the total exceeds the page size of 3: a
					// total of 3 hides it and a total of 4 shows it.
					more_friend.setVisibility(result.getTotalCount() > 3 ? View.VISIBLE : View.GONE);
					if (adapter == null) {
						adapter = new InvitFriendAdapter(mInflater);
						friend_list.setAdapter(adapter);
					}
					adapter.setData(result.getUserList());
					adapter.notifyDataSetChanged();
				} else {
					no_data.setVisibility(View.VISIBLE);
					friend_list.setVisibility(View.GONE);
					more_friend.setVisibility(View.GONE);
					// The empty text reads flag when the reply arrives, so after a tab switch it
					// follows the newly selected tab.
					no_data.setText(flag == 1 ? "您还没邀请来好友" : "您还没邀请来律师");
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_invit_friend_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessage(6);
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		if (isLoging()) {
			invit_code.setText(StaticConstant.getUserInfoResult().getUserInfo().getInvite_code());
			// 分享链接来自应用设置
			if (StaticConstant.appSetResult == null) {
				StaticConstant.getInstance().getAppSet();
			}
			request(flag);
		}
	}

	/**
	 * Always asks for page 1 with 3 rows, because this page shows only a preview.
	 */
	private void request(int userType) {
		UserReferrerListParam param = new UserReferrerListParam();
		param.setUser_type(userType);
		param.setPage(1);
		param.setPage_size(3);
		requestData("URL_GET_USER_REFERRER_LIST", param, UserReferrerListResult.class, this, true, null);
	}

	@Override
	public void onSuccess(BaseResult result, String src) {
		super.onSuccess(result, src);
		// The tag must equal the one passed to requestData in request. A null result is ignored.
		if ("URL_GET_USER_REFERRER_LIST".equals(src) && result != null) {
			sendHandler(handler, result, 1);
		}
	}

	@Override
	public void onFailure(BaseResult result, String src) {
		super.onFailure(result, src);
		if (result != null) {
			// A failure only shows the server's message; the list keeps whatever it showed before.
			showToastInThread(result.getStatusCodeInfo());
		}
	}

	@OnClick(R.id.share_friend)
	private void shareFriend(View v) {
		share(UMShareManager.ShareType.ShareType_Invit_General_Friend);
	}

	@OnClick(R.id.share_lawyer_friend)
	private void shareLawyerFriend(View v) {
		share(UMShareManager.ShareType.ShareType_Invit_Lawyer_Friend);
	}

	/**
	 * Opens ShareInvitActivity with a ShareData that carries only the share type, serialized under
	 * "data".
	 */
	private void share(UMShareManager.ShareType type) {
		UMShareManager.ShareData data = new UMShareManager.ShareData();
		data.setShareType(type);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		Intent intent = new Intent(getActivity(), ShareInvitActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@OnClick(R.id.text_frient)
	private void textFriend(View v) {
		line_left.setVisibility(View.VISIBLE);
		line_right.setVisibility(View.INVISIBLE);
		text_frient.setTextColor(getResources().getColor(R.color.blue));
		text_lawyer_frient.setTextColor(getResources().getColor(R.color.main_text_gray3));
		// flag is set before the request so that the reply's empty text and the "more" type match
		// this tab.
		flag = 1;
		request(1);
	}

	@OnClick(R.id.text_lawyer_frient)
	private void textLawyerFriend(View v) {
		line_left.setVisibility(View.INVISIBLE);
		line_right.setVisibility(View.VISIBLE);
		text_frient.setTextColor(getResources().getColor(R.color.main_text_gray3));
		text_lawyer_frient.setTextColor(getResources().getColor(R.color.blue));
		flag = 2;
		request(2);
	}

	@OnClick(R.id.more_friend)
	private void moreFriend(View v) {
		Bundle bundle = new Bundle();
		// MyInviteActivity gets "friend" when flag is 1 and "lawyer_friend" otherwise.
		bundle.putString("type", flag == 1 ? "friend" : "lawyer_friend");
		toOtherActivity(MyInviteActivity.class, bundle);
	}
}
