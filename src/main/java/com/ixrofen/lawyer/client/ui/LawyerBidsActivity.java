/*
 * Opens with the title "我的招标" and places a new LawyerBidsFragment as its content.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 招标列表
 */
public class LawyerBidsActivity extends AiFaBaseActivity {

    private LawyerBidsFragment bidsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("我的招标");
        bidsFragment = new LawyerBidsFragment();
        setFragmentView(bidsFragment);
    }


}
