/*
 * Reads a lawyer id and an optional message from the intent extras and hands both to a new
 * evaluation-list fragment, which is then shown under the title "评价". The fragment gets these
 * values before it is passed to setFragmentView.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * @Title: LawyerEvaluateListActivity.java
 * @Package com.ixrofen.lawyer.client.ui
 */
public class LawyerEvaluateListActivity extends AiFaBaseActivity {

	private LawyerEvaluateListFragment lawyerEvaluateListFragment;
	private MessageVO messageVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("评价");
		lawyerEvaluateListFragment = new LawyerEvaluateListFragment();
		initData();
		setFragmentView(lawyerEvaluateListFragment);
	}

	private void parseIntent() {

	}

	private void initData() {
		// With no extras the id falls back to 0, and the fragment then requests evaluations for
		// lawyer 0.
		int lawyerID = getIntent().getExtras() != null ? getIntent()
				.getExtras().getInt("lawyerID") : 0;
		// 设置律师id
		lawyerEvaluateListFragment.setLawyerID(lawyerID);
		// The message is passed on only when one was sent, so the fragment's messageVO stays null
		// otherwise.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getSerializable("messagevo") != null) {
			messageVO = (MessageVO) getIntent().getExtras().getSerializable(
					"messagevo");
			lawyerEvaluateListFragment.setmessageVO(messageVO);

		}
	}
}
