/*
 * Hosts a PersonHomePageFragment for the lawyer id taken from the intent and titles the page from
 * the intent extras. Another user's page is titled with lawyerName, with "律师" appended unless
 * usetType is 1. The own page, or any page with no cached user, is titled "我的律师圈". When the isSelf
 * extra is true, the right title-bar button opens LawyerCircleActivity through the fragment.
 * Activity results are passed on to UMShareAPI.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.umeng.socialize.UMShareAPI;

/**
 * 律师个人专区
 */
public class PersonHomePageActivity extends AiFaBaseActivity {

	private String lawyerName = "";
	private int lawyerID;
	private PersonHomePageFragment homePageFragment;
	private int usetType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homePageFragment = new PersonHomePageFragment();
		// parseIntent fills lawyerID, so it must run before setLawyerID; reversed, the fragment
		// would receive 0.
		parseIntent();
		homePageFragment.setLawyerID(lawyerID);
		setFragmentView(homePageFragment);
	}

	private void parseIntent() {
		// A missing lawyerID extra gives -1. A missing usetType gives 2, which takes the branch
		// with the "律师" suffix.
		lawyerID = getIntent().getIntExtra("lawyerID", -1);
		usetType = getIntent().getIntExtra("usetType", 2);
		if (!StrUtil.isEmpty(getIntent().getExtras().getString("lawyerName"))) {
			lawyerName = getIntent().getExtras().getString("lawyerName");
		}
		// If no user info is cached, this check fails and the title falls back to "我的律师圈".
		if (StaticConstant.getUserInfoResult()!=null && StaticConstant.getUserInfoResult().getUserInfo() != null
				&&StaticConstant.getUserInfoResult().getUserInfo().getUser_id() != lawyerID) {
			if(usetType == 1){
				getTitleBar().setTitleBarText(lawyerName);
			}else{
				getTitleBar().setTitleBarText(lawyerName+"律师");
			}
		}else{
			getTitleBar().setTitleBarText("我的律师圈");
		}
		if (getIntent().getExtras().getBoolean("isSelf", false)) {
			getTitleBar().getRightImage().setImageResource(R.drawable.ic_find_lawyer_circle);
			getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					homePageFragment.toOtherActivity(LawyerCircleActivity.class, null);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are also handed to the UMeng share API so that share flows started from this
		// page receive their callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
	}
}
