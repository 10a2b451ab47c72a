/*
 * Shows MyCollectFragment under a title bar reading "我的收藏" and passes every activity result on to
 * UMShareAPI so that Umeng share flows started here receive their results.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.umeng.socialize.UMShareAPI;

/**
 * Description: 我的收藏
 */
public class LawyerCircleCollectActivity extends AiFaBaseActivity {
    private MyCollectFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("我的收藏");
        fragment = new MyCollectFragment();
        setFragmentView(fragment);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(LawyerCircleCollectActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
