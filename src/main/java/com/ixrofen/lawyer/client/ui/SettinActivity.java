/*
 * Hosts the settings screen by setting the title bar text and placing a new SettinFragment as the
 * activity's content.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class SettinActivity extends AiFaBaseActivity {

	private SettinFragment settinFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("设置");
		settinFragment = new SettinFragment();
		setFragmentView(settinFragment);
	}

}
