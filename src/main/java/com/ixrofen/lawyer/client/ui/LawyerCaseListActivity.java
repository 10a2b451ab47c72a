/*
 * Shows LawyerCaseListFragment under the title "案例". Before the fragment is attached, it passes
 * the fragment the lawyerID from the launching intent.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class LawyerCaseListActivity extends AiFaBaseActivity {
    private LawyerCaseListFragment fragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("案例");

        fragment = new  LawyerCaseListFragment();
        parseIntent();
        setFragmentView(fragment);
    }

    private void parseIntent(){
        // A missing "lawyerID" extra gives -1. If the intent has no extras at all, getExtras
        // returns null.
        int lawyerID = getIntent().getExtras().getInt("lawyerID", -1);
        fragment.setLawyerID(lawyerID);
    }
}
