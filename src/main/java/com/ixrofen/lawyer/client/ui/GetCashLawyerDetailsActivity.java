/*
 * Reads the amount and account extras from the launching Intent, passes them to a details fragment
 * and installs it under a fixed title.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 *提现详情界面
 */
public class GetCashLawyerDetailsActivity extends AiFaBaseActivity {
	private GetCashLawyerDetailsFragment getCashLawyerDetailsFragment; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are used without a null check, so callers must pass them; a missing
		// "toAccountPrice" reads as 0.0.
		Bundle extras = getIntent().getExtras();
		double toAccountPrice = extras.getDouble("toAccountPrice");
		String aliAccount = extras.getString("aliAccount");
		getTitleBar().setTitleBarText("提现详情");
		getCashLawyerDetailsFragment = new GetCashLawyerDetailsFragment();
		getCashLawyerDetailsFragment.setToAccountPrice(toAccountPrice);
		getCashLawyerDetailsFragment.setAliAccount(aliAccount);
		setFragmentView(getCashLawyerDetailsFragment);   // 动态设置fragment
	}
}
