/*
 * Hosts a new NotToAccountFragment as this activity's content, setting a fixed title bar text
 * before passing the fragment to setFragmentView.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class NotToAccountActivity extends AiFaBaseActivity{
	private NotToAccountFragment notToAccountFragment;
	private int userTyp=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notToAccountFragment=new NotToAccountFragment();
		getTitleBar().setTitleBarText("未到账收益");
		setFragmentView(notToAccountFragment);
		
	}

}
