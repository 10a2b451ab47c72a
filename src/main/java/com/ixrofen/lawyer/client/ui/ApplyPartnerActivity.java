/*
 * Hosts ApplyPartnerFragment under the title "申请信息"; the fragment holds all of the form handling.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class ApplyPartnerActivity extends AiFaBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("申请信息");
		ApplyPartnerFragment dF = new ApplyPartnerFragment();
		setFragmentView(dF);
	}
}
