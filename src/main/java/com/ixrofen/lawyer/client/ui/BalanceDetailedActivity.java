/*
 * Hosts BalanceDetailedFragment, which loads and lists the income records, under the title "我的收益";
 * the activity itself only sets up the screen.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class BalanceDetailedActivity extends AiFaBaseActivity {
	private BalanceDetailedFragment orderFragment;
	private int userTyp = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderFragment = new BalanceDetailedFragment();
		getTitleBar().setTitleBarText("我的收益");
		setFragmentView(orderFragment);
	}

}
