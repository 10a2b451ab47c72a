package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class MyPushLawyerHelpBidActivity extends AiFaBaseActivity {
    private MyPushLawyerHelpBidFragment bidsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("我的律师协作");
        bidsFragment = new MyPushLawyerHelpBidFragment();
        setFragmentView(bidsFragment);
    }

}
