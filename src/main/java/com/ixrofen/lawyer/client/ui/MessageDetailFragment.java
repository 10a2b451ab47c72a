/*
 * Shows one message's title, creation time and content, taken from a MessageVO that the caller
 * passes in through setMessageVo before the view is built. The views are filled once, in
 * onCreateView, and the message's id and type are then passed to
 * StaticConstant.updateMessagePoint.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MessageDetailFragment extends AiFabaseFragment {

	@ViewInject(R.id.time) private TextView time;
	@ViewInject(R.id.content) private TextView content;
	@ViewInject(R.id.title) private TextView title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private MessageVO messageVO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_message_detail_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		initDate();
		return fragmentView;
	}

	/**
	 * Runs only from onCreateView, so a message set later is not shown until the view is rebuilt.
	 * A null message leaves every view as inflated, and an empty title hides the title view
	 * instead of leaving it blank.
	 */
	private void initDate() {
		if (messageVO != null) {
			if (!StrUtil.isEmpty(messageVO.getTitle())) {
				title.setText(messageVO.getTitle());
			} else {
				title.setVisibility(View.GONE);
			}
			time.setText(messageVO.getCreate_time());
			content.setText(messageVO.getContent());
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
		}
	}

	public void setMessageVo(MessageVO messageVO) {
		this.messageVO = messageVO;
	}
}
