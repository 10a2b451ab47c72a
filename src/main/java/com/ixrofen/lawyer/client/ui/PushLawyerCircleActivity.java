/*
 * Hosts PushLawyerCircleFragment for posting either text only (intent extra "type" equal to
 * "note") or text with images, and sets the title to match. The fragment is created before
 * parseIntent because parseIntent passes it the type, and the title bar's right-hand text acts as
 * the send button that calls pushLawyerCircle.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.View;

import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 发布图文界面
 * 
 */
public class PushLawyerCircleActivity extends AiFaBaseActivity {
    private PushLawyerCircleFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment=new PushLawyerCircleFragment();
        parseIntent();
        setFragmentView(fragment);
        getTitleBar().getRightText().setVisibility(View.VISIBLE);
        getTitleBar().getRightText().setBackgroundResource(0);
        getTitleBar().getRightText().setTextColor(getResources().getColor(R.color.blue));
        getTitleBar().getRightText().setText("发送");
        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.pushLawyerCircle();
            }
        });
    }

    private void parseIntent(){
        // Requires the launching intent to carry extras; a missing "type" leaves the fragment's
        // type null, so it shows no image grid and sends nothing.
        String type=getIntent().getExtras().getString("type");
        if(!StrUtil.isEmpty(type)&&"note".equals(type)){
            getTitleBar().setTitleBarText("发表文字");
        }else{
            getTitleBar().setTitleBarText("发表图文");
        }
        fragment.setType(type);
    }
}
