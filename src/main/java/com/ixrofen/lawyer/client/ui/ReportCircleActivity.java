/*
 * Hosts ReportCircleFragment under a title bar reading 举报 (report). The dynamicID extra, -1 when
 * absent, is handed to the fragment before it is attached. The title bar's left view sends taps to
 * the fragment's back() and does not close the activity directly.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.View;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 举报
 */
public class ReportCircleActivity extends AiFaBaseActivity {
    private ReportCircleFragment reportCircleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("举报");
        reportCircleFragment = new ReportCircleFragment();
        // This must run after the fragment is created, because parseIntent calls setDynamicID on
        // it.
        parseIntent();
        setFragmentView(reportCircleFragment);
        getTitleBar().getLeftShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportCircleFragment.back();
            }
        });
    }

    private void parseIntent() {
        int dynamicID = getIntent().getIntExtra("dynamicID", -1);
        reportCircleFragment.setDynamicID(dynamicID);
    }
}
