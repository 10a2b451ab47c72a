/*
 * Hosts RecommendAppFragment under a title bar reading 应用推荐 (recommended apps).
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * @describe 应用推荐
 */
public class RecommendAppActivity extends AiFaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("应用推荐");
        RecommendAppFragment fragment = new RecommendAppFragment();
        setFragmentView(fragment);
    }
}
