/*
 * Screen that reads an entry id from the launching intent and passes it to a new
 * AccountDetailFragment, which fetches and displays that entry.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class AccountDetailActivity extends AiFaBaseActivity {

	private AccountDetailFragment detailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("明细详情");
		detailFragment = new AccountDetailFragment();
		// The id must reach the fragment before it is attached, because the fragment's getData
		// skips the request while detailID is still -1; Bundle.getInt yields 0 for a missing "id"
		// key, not -1.
		parseIntent();
		setFragmentView(detailFragment);
	}

	private void parseIntent() {
		int id = getIntent().getExtras().getInt("id");
		detailFragment.setDetailID(id);
	}
}
