/*
 * Sets a fixed title and shows a new PreservationApplyFragment as the page content.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 描述:保全
 */
public class PreservationApplyAcitivy extends AiFaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("申请保全服务");
        setFragmentView(new PreservationApplyFragment());
    }
}
