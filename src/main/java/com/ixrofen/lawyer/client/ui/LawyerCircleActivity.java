/*
 * Shows LawyerCircleFragment under a title bar reading "律师圈" and sends the two right-hand title
 * icons to it. The first icon opens the fragment's post dialog and the second starts its search.
 * The fragment is created and set before the listeners that call it are added. onActivityResult
 * passes every result on to UMShareAPI so that Umeng share flows started from this screen can
 * finish.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.umeng.socialize.UMShareAPI;

/**
 * Description: 律师圈页面
 */
public class LawyerCircleActivity extends AiFaBaseActivity {
    private LawyerCircleFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("律师圈");
        // The click listeners below call this field directly, so it must be set before any tap.
        fragment = new LawyerCircleFragment();
        setFragmentView(fragment);
        getTitleBar().getImgRight1().setImageResource(R.drawable.lvshiquan_icon_fabudongtai);
        getTitleBar().getImgRight1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发布动态
                fragment.showLawyerCircleDialog();
            }
        });
        getTitleBar().getImgRight2().setImageResource(R.drawable.lvshiquan_icon_sousuo);
        getTitleBar().getImgRight2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索
                fragment.searchLawyerCircle();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(LawyerCircleActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
