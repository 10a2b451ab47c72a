/*
 * Hosts MyHeartFragment under a fixed title and, when the intent carries a "messagevo" extra,
 * passes that message to the fragment.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 消息中心 收到的心意
 * 
 * 
 */
public class MyHeartActivity extends AiFaBaseActivity {

	private MyHeartFragment fragment;
	private MessageVO messageVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("收到的心意");
		// Created before initDate because initDate passes the message straight to it.
		fragment = new MyHeartFragment();
		initDate();
		setFragmentView(fragment);
	}

	private void initDate() {
		if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("messagevo") != null) {
			messageVO = (MessageVO) getIntent().getExtras().getSerializable("messagevo");
			fragment.setmessageVO(messageVO);
		}
	}
}
