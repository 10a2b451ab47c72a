/*
 * Screen titled "余额账户明细" that hosts an AccountDetailListFragment; setType is never called, so the
 * list requests account type 1.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class AccountDetailListActivity extends AiFaBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("余额账户明细");
		AccountDetailListFragment fragment = new AccountDetailListFragment();
		setFragmentView(fragment);
	}

}
