/*
 * Opens the message detail page: it reads a MessageVO from the "messagevo" extra and, when
 * present, hands it to a new MessageDetailFragment shown under the title "消息详情".
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 消息详情
 *
 */
public class MessageDetailActivity extends AiFaBaseActivity {
	//-------界面----------//
	private MessageDetailFragment messageDetailFragment;
	//-------参数----------//
	//消息
	private MessageVO messageVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("消息详情");
		initDate();
		messageDetailFragment = new MessageDetailFragment();
		// The fragment is still shown when no message arrived, just without one.
		if(messageVO !=null){
			messageDetailFragment.setMessageVo(messageVO);
		}
		setFragmentView(messageDetailFragment);
	}

	/**
	 * 获取上一界面传来的值
	 */
	private void initDate(){
		// getExtras() is null when the intent carries no extras, and messageVO then stays null.
		if(getIntent().getExtras()!=null){
			messageVO = (MessageVO) getIntent().getExtras().getSerializable("messagevo");
		}
	}
}
