/*
 * Shows the signed-in lawyer's own home page through LawyerInfoFragmentNew, with a share button in
 * the title bar. The lawyer ID and an optional message come from intent extras. A new intent
 * delivered to the running activity reloads the page for the new ID.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 律师主页(自己)
 * 
 */
public class MyHomePageActivity extends AiFaBaseActivity {

	/**
	 * 律师主页
	 */
	private LawyerInfoFragmentNew myHomePage;
	private LawyerVO lawyerInfo;
	private int lawyerID;
	private MessageVO messageVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseIntent();
		myHomePage = new LawyerInfoFragmentNew();
		myHomePage.setLawyerID(lawyerID);
		myHomePage.setMessageVO(messageVO);
		getTitleBar().setTitleBarText("我的主页");
		getTitleBar().getRightImage().setImageResource(R.drawable.share);
		getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sharing happens only when the fragment's isLoging returns true. The event stat
				// also reads the real name from cached user info.
				if (myHomePage.isLoging()){
					UtilUMStat.eventStat(MyHomePageActivity.this, UtilUMStat.EventType.EVENT_CLICK_BTN_SHARE_LAWYER,
							StaticConstant.getUserInfoResult().getUserInfo().getReal_name());
					myHomePage.share();
				}
			}
		});
		setFragmentView(myHomePage);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, parseIntent would keep reading the extras of the intent that first
		// started the activity.
		setIntent(intent);
		parseIntent();
		myHomePage.setLawyerID(lawyerID);
		myHomePage.getData();
	}
	
	private void parseIntent(){
		if(getIntent().getExtras()!=null){
			// Bundle.getInt returns 0 when "lawyerID" is absent. If the new extras lack messagevo,
			// the earlier message stays.
			lawyerID =getIntent().getExtras().getInt("lawyerID"); 
			if (getIntent().getExtras().getSerializable("messagevo") != null) {
				messageVO = (MessageVO) getIntent().getExtras().getSerializable("messagevo");
			}
		}
	}

}
