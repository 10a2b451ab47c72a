/*
 * Shows the reward account history by hosting an AccountDetailListFragment set to type "奖励" under
 * a matching title.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 奖励账户明细
 */
public class RewardDetailListActivity extends AiFaBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("奖励账户明细");
		AccountDetailListFragment fragment = new AccountDetailListFragment();
		fragment.setType("奖励");
		setFragmentView(fragment);
	}
}
