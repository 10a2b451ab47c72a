/*
 * Screen titled "关于丁丁" whose content is a new AboutAiFaFragment, handed to the base activity's
 * setFragmentView during onCreate.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class AboutAiFaActivity extends AiFaBaseActivity {
	private AboutAiFaFragment aboutAiFaFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("关于丁丁");
		aboutAiFaFragment = new AboutAiFaFragment();
		setFragmentView(aboutAiFaFragment);
	}
}
