/*
 * Shows the feedback screen: it sets the title bar text and embeds a new FeedbackFragment as the
 * page content.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class FeedbackActivity extends AiFaBaseActivity {

	private FeedbackFragment feedbackFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTitleBar().setTitleBarText("意见反馈");

		feedbackFragment = new FeedbackFragment();
		setFragmentView(feedbackFragment);
	}
}
