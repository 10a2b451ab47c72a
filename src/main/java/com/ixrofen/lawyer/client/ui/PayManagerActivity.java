/*
 * Hosts a PayManagerFragment under a title bar reading "支付管理", handing the fragment to the base
 * activity through setFragmentView.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class PayManagerActivity extends AiFaBaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getTitleBar().setTitleBarText("支付管理");
		PayManagerFragment payManagerFragment = new PayManagerFragment();
		setFragmentView(payManagerFragment);
	}

}
