/*
 * Hosts a PayLawyerCostFragment titled "支付律师费", handing it any MessageVO found under the launching
 * intent's "messagevo" extra.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 支付律师费
 */
public class PayLawyerCostActivity extends AiFaBaseActivity {

	private PayLawyerCostFragment payLawyerCostFragment;
	private MessageVO messageVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// parseIntent has to fill messageVO before setmessageVO is called, or the fragment
		// receives null and skips marking the message.
		parseIntent();
		payLawyerCostFragment = new PayLawyerCostFragment();
		payLawyerCostFragment.setmessageVO(messageVO);
		getTitleBar().setTitleBarText("支付律师费");
		setFragmentView(payLawyerCostFragment);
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
