/*
 * Hosts the detail fragment for a completed appointment. onCreate sets the title, reads the MeetVO
 * from the intent, hands it to a new fragment, and only then attaches that fragment. Touches that
 * reach the activity close the soft keyboard.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 服务完成 详细界面
 *
 */

public class MeetAlreadyCompleteDetailActivity extends AiFaBaseActivity {
    private MeetAlreadyCompleteDetailFragment alreadyCompleteDetailFragment;
    private MeetVO meetVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("预约面谈详情");
        // Must run before setMeetVO, because the fragment reads meetVO while building its view; a
        // missing "meetVO" extra leaves it null.
        initDate();
        alreadyCompleteDetailFragment = new MeetAlreadyCompleteDetailFragment();
        alreadyCompleteDetailFragment.setMeetVO(meetVO);
        setFragmentView(alreadyCompleteDetailFragment);
    }

    /**
     * 初始化页面数据
     */
    private void initDate() {
        meetVO = (MeetVO) getIntent().getSerializableExtra("meetVO");
    }

    /**
     * 拦截点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, the touch is consumed by hiding the keyboard and
        // super.onTouchEvent is skipped; the returned value is whether hiding happened.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
