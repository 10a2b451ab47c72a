/*
 * Shows the user's withdrawal records by placing one CashFragment in this activity's content area
 * and setting the title bar text; the fragment does all the loading.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 提现记录列表
 *
 *
 */
public class CashActivity extends AiFaBaseActivity {

	private CashFragment cashFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("提现记录");
		cashFragment = new CashFragment();
		setFragmentView(cashFragment);
	}
}
