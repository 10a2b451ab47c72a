/*
 * Chooses a withdrawal fragment from the integer "account_type" extra and installs it with
 * setFragmentView under a fixed title; 3, 1 and 2 pick the lawyer, balance and reward fragments,
 * the last two also getting a type label.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 提现申请界面,劳动律师,奖励,余额
 */

public class GetCashActivity extends AiFaBaseActivity {
	private GetCashLawyerFragment getCashLawyerFragment;  //劳动律师帐户
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("提现申请");
		parseIntent();
	}

	private void parseIntent() {
		// With no Intent or no extras, nothing is installed and only the title shows.
		if (getIntent() == null || getIntent().getExtras() == null) {
			return;
		}
		// Any other value, including the default 0 for a missing key, also installs no fragment.
		int flag = getIntent().getExtras().getInt("account_type", 0);  // 默认是0
		if (flag == 3) {  // 劳动
			getCashLawyerFragment = new GetCashLawyerFragment();
			setFragmentView(getCashLawyerFragment); // 用来动态设置fragment
		} else if (flag == 1) { // 余额
			BlanceWithdrawFragment blanceWithdrawFragment = new BlanceWithdrawFragment();
			blanceWithdrawFragment.setType("余额");
			setFragmentView(blanceWithdrawFragment);
		} else if (flag == 2) {  // 奖励
			BlanceWithdrawJiangliFragment blanceWithdrawFragment = new BlanceWithdrawJiangliFragment();
			blanceWithdrawFragment.setType("奖励");
			setFragmentView(blanceWithdrawFragment);
		}
	}
}
