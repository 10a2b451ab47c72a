/*
 * Shows the help fragment under the title "律师协作", creating a new fragment each time the activity
 * is created, with no data passed in.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * @Title: LawyerHelpActivity.java
 * @Package com.ixrofen.lawyer.client.ui
 */
public class LawyerHelpActivity extends AiFaBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("律师协作");
		LawyerHelpFragment lawyerHelpFragment = new LawyerHelpFragment();
		setFragmentView(lawyerHelpFragment);

	}

}
