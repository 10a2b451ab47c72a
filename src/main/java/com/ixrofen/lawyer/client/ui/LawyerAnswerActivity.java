/*
 * Hosts a LawyerAnswerFragment under a title bar reading "我的回答". onCreate builds the fragment and
 * hands it to setFragmentView.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/***
 * @see  律师 我的回答
 * 
 *
 */
public class LawyerAnswerActivity extends AiFaBaseActivity{
	private LawyerAnswerFragment answerFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("我的回答");
		answerFragment = new LawyerAnswerFragment();
		setFragmentView(answerFragment);
		
	}
}
