/*
 * Shows ForwardToLawyerCircleFragment for forwarding an item to the lawyer circle. The DynamicVO
 * is taken from the intent and handed to the fragment. A "发送" action in the title bar triggers the
 * fragment's sendForward.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.base.vo.dynamic.DynamicVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 转发到律师圈
 */

public class ForwardToLawyerCircleActivity extends AiFaBaseActivity {

	private ForwardToLawyerCircleFragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("转发到律师圈");
		fragment = new ForwardToLawyerCircleFragment();
		// Must run after the fragment is created, since it calls the fragment's setter.
		parseIntent();
		setFragmentView(fragment);
		getTitleBar().getRightText().setText("发送");
		getTitleBar().getRightText().setVisibility(View.VISIBLE);
		getTitleBar().getRightText().setBackgroundColor(getResources().getColor(R.color.white_fa));
		getTitleBar().getRightText().setTextColor(getResources().getColor(R.color.blue));
		// The listener is on the right layout, not just the text, so the whole right area triggers
		// sending.
		getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.sendForward();
			}
		});
	}

	/**
	 * @Description 对意图传入值得解析
	 */

	private void parseIntent() {
		Intent intent = getIntent();
		// Expects the intent to carry extras. A missing "DynamicVO" entry only leaves the fragment
		// without one.
		Bundle bundle = intent.getExtras();
		DynamicVO dynamicVO = (DynamicVO) bundle.getSerializable("DynamicVO");

		if (dynamicVO != null) {
			fragment.setDynamicVO(dynamicVO);
		}
	}
	
	

}
