/*
 * Lists consultations as chat-style rows: avatar, nickname, the last message rendered with
 * emoticons, its time, and a dot when the consultation has unread messages. Tapping a row opens
 * the chat activity through the hosting fragment if the IM client is logged in, and otherwise
 * calls the global IM login instead. The row's ConsultVO travels on the view tag to the shared
 * click listener, which builds the chat Intent from it. The inner loginIM method logs in, stores
 * the credentials, loads groups and conversations, and then opens the chat.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.AiFaChatActivity2;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 首页 -- 消息==广场==详情的 Adapter
 * 
 */
public class UserMessageListAdapter extends BaseAdapter {

	/**
	 * Reused across getView calls; it only holds the current row's rendered message while that row
	 * is being bound.
	 */
	private Spannable span;

	private AiFabaseFragment fabaseFragment;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private List<ConsultVO> consultList;
	private ItemClickListener itemClickListener;
	/** 未读消息数 */
	private int numWithConsultId;
	private LawyerVO lawyerVO;

	public List<ConsultVO> getMessageList() {
		return consultList;
	}

	public void setMessageList(List<ConsultVO> messageList) {
		this.consultList = messageList;
	}

	public UserMessageListAdapter(AiFabaseFragment fabaseFragment) {
		super();
		this.fabaseFragment = fabaseFragment;
		// The inflater is built from the fragment's context, so the fragment must have its context
		// set before this adapter is constructed.
		inflater = LayoutInflater.from(fabaseFragment.mContext);
		bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		itemClickListener = new ItemClickListener();

		lawyerVO = new LawyerVO();
	}

	@Override
	public int getCount() {
		return consultList == null ? 0 : consultList.size();
	}

	@Override
	public Object getItem(int position) {
		return consultList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Reset for each row and then replaced by the unread count looked up for that row's
		// consultation.
		numWithConsultId = 0;

		LawyerViewHold viewHold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.aifa_user_message_item_layout, null);
			viewHold = new LawyerViewHold();

			ViewUtils.inject(viewHold, convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (LawyerViewHold) convertView.getTag();
		}
		// 赋值
		ConsultVO vo = consultList.get(position);
		bitmapUtils.display(viewHold.lawyerImage, vo.getAvatar());
		viewHold.lawyerName.setText(vo.getNickname());
		String message = vo.getLast_message();
		// An empty or missing message still yields a span, an empty one, so the length check below
		// always has something to measure.
		if (!StrUtil.isEmpty(message)) {
			span = SmileUtils.getSmiledText(fabaseFragment.getActivity(), message.trim());
		} else {
			span = SmileUtils.getSmiledText(fabaseFragment.getActivity(), "");
		}
		// Messages longer than 20 characters are cut to 20 plain characters plus "…", which drops
		// emoticon spans; a 25-character message shows its first 20. Shorter messages keep their
		// spans.
		if (span.length() > 20) {
			String content = span.toString().trim().substring(0, 20);
			viewHold.lawyermessage.setText(content + "…");
		} else {
			viewHold.lawyermessage.setText(span, TextView.BufferType.SPANNABLE);
		}
		viewHold.messagetime.setText(vo.getCreate_time());
		// 查看未读信息
		numWithConsultId = UtilGlobalData.getInstance().getNewTextConsultNumWithConsultId(vo.getConsult_id());
		// The dot shows only when the global store holds at least one new message for this consult
		// id, and is hidden with GONE otherwise.
		if (numWithConsultId > 0) {
			viewHold.message_pot.setVisibility(View.VISIBLE);
		} else {
			viewHold.message_pot.setVisibility(View.GONE);
		}
		// The VO is stored under tag_first because the untagged slot already holds the view
		// holder.
		convertView.setTag(R.id.tag_first, vo);
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}

	private class LawyerViewHold {
		@ViewInject(R.id.message_item_lawyerimage)
		private RoundedCornerImageView lawyerImage;
		@ViewInject(R.id.message_item_lawyername)
		private TextView lawyerName;
		@ViewInject(R.id.message_item_lawyermessage)
		private TextView lawyermessage;
		@ViewInject(R.id.message_pot)
		private ImageView message_pot;
		@ViewInject(R.id.message_item_messagetime)
		private TextView messagetime;
	}

	private class ItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ConsultVO vo = (ConsultVO) v.getTag(R.id.tag_first);
			if (vo != null) {
				// Only a logged-in IM session opens the chat directly; otherwise the tap triggers
				// the global login and no chat opens for that tap.
				if (EMChat.getInstance().isLoggedIn()) {
					toChat(vo);
				} else {
					StaticConstant.loginIM();
				}
			}
		}

		/**
		 * Logs in only when a user with a positive id is loaded, using the user's IM username and
		 * the phone value as the password; on success it saves both, loads groups and
		 * conversations, then opens the chat.
		 */
		private void loginIM(final ConsultVO vo) {
			if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null && StaticConstant.getUserInfoResult().getUserInfo().getUser_id() > 0) {
				final String password = StaticConstant.getUserInfoResult().getUserInfo().getPhone();
				final String im_username = StaticConstant.getUserInfoResult().getUserInfo().getIm_username();
				if (im_username != null && password != null) {
					EMChatManager.getInstance().login(im_username, password, new EMCallBack() {
						@Override
						public void onSuccess() {
							AiFaApplication.getInstance().setUserName(im_username);
							AiFaApplication.getInstance().setPassword(password);
							// 加载群组列表
							EMGroupManager.getInstance().loadAllGroups();
							// 加载会话列表
							EMChatManager.getInstance().loadAllConversations();
							// 登陆成功跳转
							toChat(vo);
						}

						@Override
						public void onProgress(int progress, String status) {
							// Progress and errors are only printed to standard error, so a failed
							// login leaves the user on the list.
							System.err.println(status);
						}

						@Override
						public void onError(int code, String message) {
							System.err.println(message);
						}
					});
				}
			}
		}

		/**
		 * Sends the contact's nickname, avatar, IM id and consult id as extras, plus the whole
		 * ConsultVO as a serializable bundle entry.
		 */
		private void toChat(ConsultVO vo) {
			String toChatUsername = vo.getNickname();
			String toUserAvatar = vo.getAvatar();
			int user_id = vo.getUser_id();
			Intent intent = new Intent(fabaseFragment.getActivity(), AiFaChatActivity2.class);
			intent.putExtra("userName", toChatUsername);
			intent.putExtra("userAvatar", toUserAvatar);
			// The chat's user id is the numeric user id prefixed with "aifa", so user 42 becomes
			// "aifa42".
			intent.putExtra("user_id", ("aifa" + user_id));
			intent.putExtra("consult_id", vo.getConsult_id());
			Bundle bundle = new Bundle();
			bundle.putSerializable("consultVO", vo);
			intent.putExtras(bundle);
			// Started through the fragment with request code 0 so that the fragment, not its
			// activity, receives the result.
			fabaseFragment.startActivityForResult(intent, 0);
		}
	}
}
