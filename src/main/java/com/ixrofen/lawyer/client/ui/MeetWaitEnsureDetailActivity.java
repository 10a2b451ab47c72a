/*
 * Opens the detail page for one meet record: it reads the MeetVO passed under "meetVO", hands it
 * to a MeetWaitEnsureDetailFragment, and shows that fragment with the title "预约面谈详情".
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 预约面谈详情
 *
 */
public class MeetWaitEnsureDetailActivity extends AiFaBaseActivity {

	private MeetVO meetVO;
	private MeetWaitEnsureDetailFragment waitEnsureDetailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("预约面谈详情");
		initDate();
		waitEnsureDetailFragment = new MeetWaitEnsureDetailFragment();
		// The record must be set before the fragment is shown, because the fragment reads it while
		// building its view.
		waitEnsureDetailFragment.setMeetVO(meetVO);
		setFragmentView(waitEnsureDetailFragment);

	}
	/**
	 * 获取上一界面传来的值
	 */
	private void initDate(){
		meetVO = (MeetVO) getIntent().getSerializableExtra("meetVO");
	}
	/*
	* 隐藏软件盘
	*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a view has focus, a touch hides the keyboard and returns that result, so the touch
		// is not passed on to super.
		if (getCurrentFocus() != null) {
			InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
			return manager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}
}
