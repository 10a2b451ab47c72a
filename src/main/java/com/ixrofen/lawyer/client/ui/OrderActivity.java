/*
 * Hosts an OrderFragment titled "我的订单", giving it user type 2 and any MessageVO found under the
 * "messagevo" extra of the launching intent.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 我的订单
 */
public class OrderActivity extends AiFaBaseActivity {

	private OrderFragment orderFragment;
	private MessageVO messageVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// parseIntent must run before setMessageVO. If it did not, the fragment would get null and
		// would not mark the message in getData.
		parseIntent();
		orderFragment = new OrderFragment();
		getTitleBar().setTitleBarText("我的订单");
		orderFragment.setUserType(2);
		orderFragment.setMessageVO(messageVO);
		setFragmentView(orderFragment);
	}

	/**
	 * 解析传递过来的数据
	 */
	private void parseIntent() {
		if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("messagevo") != null) {
			messageVO = (MessageVO) getIntent().getExtras().getSerializable("messagevo");
		}
	}
}
