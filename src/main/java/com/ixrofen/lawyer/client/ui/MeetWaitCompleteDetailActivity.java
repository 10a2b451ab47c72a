/*
 * Opens a meeting detail screen: it reads the "meetVO" extra from the launching intent, hands it
 * to a MeetWaitCompleteDetailFragment, and sets that fragment as the content under the title bar.
 * A touch that reaches the activity hides the soft keyboard when a view has focus.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class MeetWaitCompleteDetailActivity extends AiFaBaseActivity {
	private MeetWaitCompleteDetailFragment waitCompleteDetailFragment;
	private MeetVO meetVO;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("预约面谈详情");
        // This must run before setMeetVO; otherwise the fragment would get null.
        initDate();
        waitCompleteDetailFragment = new MeetWaitCompleteDetailFragment();
        waitCompleteDetailFragment.setMeetVO(meetVO);
        setFragmentView(waitCompleteDetailFragment);
    }

	private void initDate() {
		// If the extra is absent, meetVO is null and is passed on as null.
		meetVO =(MeetVO) getIntent().getSerializableExtra("meetVO");
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCurrentFocus() != null)
		{
		    InputMethodManager manager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    // When a view has focus, the keyboard-hide result is returned and the superclass
		    // handler is skipped.
		    return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}
	
	
}
