/*
 * Shows a SendLoveFragment under a title bar titled 打赏 and passes it the DynamicVO found in the
 * launching intent's extras under "DynamicVO".
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixrofen.base.vo.dynamic.DynamicVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 打赏页面
 */
public class SendLoveActivity extends AiFaBaseActivity {
	
	private SendLoveFragment  sendLoveFragment;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("打赏");
		sendLoveFragment = new SendLoveFragment();
		// The fragment exists and gets its data before setFragmentView shows it.
		parseIntent();
		setFragmentView(sendLoveFragment);
	}
	
	private void parseIntent(){
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		DynamicVO data = (DynamicVO)bundle.getSerializable("DynamicVO");
		sendLoveFragment.setDynamicVO(data);
	}
}
