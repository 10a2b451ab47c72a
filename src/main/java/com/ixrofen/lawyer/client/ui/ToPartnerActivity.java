/*
 * Hosts ToPartnerFragment under the partner title and forwards every activity result to
 * UMShareAPI, so the share SDK can finish flows it started from this screen.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.umeng.socialize.UMShareAPI;

public class ToPartnerActivity extends AiFaBaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("事业合伙人");
		ToPartnerFragment fragment=new ToPartnerFragment();
		setFragmentView(fragment);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
