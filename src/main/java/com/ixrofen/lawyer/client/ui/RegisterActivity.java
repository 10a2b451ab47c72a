/*
 * Hosts RegisterFragment under a title bar reading 快速登录 (quick login), with the title set before
 * the fragment is attached.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * @title 快速登录
 */
public class RegisterActivity extends AiFaBaseActivity {

    private RegisterFragment registerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("快速登录");
        registerFragment = new RegisterFragment();
        setFragmentView(registerFragment);

    }


}
