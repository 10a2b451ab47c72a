/*
 * Hosts GetCashSelectAccountFragment inside the base activity's fragment frame, with the title bar
 * set to "选择账户", the withdrawal account picker.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 提现的账户选择界面
 */
public class GetCashSelectAccountActivity extends AiFaBaseActivity {

    private GetCashSelectAccountFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("选择账户");

        fragment=new GetCashSelectAccountFragment();
        setFragmentView(fragment);

    }
}
