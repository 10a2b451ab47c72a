/*
 * Hosts LawyerConsultFragment under the title 咨询记录; the activity only sets that title and installs
 * a new fragment instance.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 咨询记录
 */
public class LawyerConsultActivity extends AiFaBaseActivity {

    private LawyerConsultFragment lawyerConsultFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("咨询记录");
        lawyerConsultFragment = new LawyerConsultFragment();
        setFragmentView(lawyerConsultFragment);
    }

}
