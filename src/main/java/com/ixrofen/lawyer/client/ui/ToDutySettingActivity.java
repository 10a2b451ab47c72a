/*
 * Hosts a ToDutySettingFragment under a fixed title bar, passing it the integer "toDuty" extra
 * from the starting intent before showing it.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class ToDutySettingActivity extends AiFaBaseActivity {
	private ToDutySettingFragment toDutySettingFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data=getIntent().getExtras();
		int toDuty=data.getInt("toDuty");
		getTitleBar().setTitleBarText("值班设置");
		toDutySettingFragment=new ToDutySettingFragment();
		toDutySettingFragment .setToDuty(toDuty);
		setFragmentView(toDutySettingFragment);
	}
}
