/*
 * Hosts MeetWaitDealWithDetailFragment under a titled bar and passes it the MeetVO from the meetVO
 * intent extra before setFragmentView attaches it.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class MeetWaitDealWithDetailActivity extends AiFaBaseActivity{
	private MeetVO meetVO;
	private MeetWaitDealWithDetailFragment dealWithDetailFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("预约面谈详情");
		initDate();
		dealWithDetailFragment = new MeetWaitDealWithDetailFragment();
		dealWithDetailFragment.setMeetVO(meetVO);
		setFragmentView(dealWithDetailFragment);
	}
	
	private void initDate(){
		meetVO = (MeetVO) getIntent().getSerializableExtra("meetVO");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCurrentFocus() != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
		}
		return super.onTouchEvent(event);
	}
}
