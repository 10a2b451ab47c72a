/*
 * Hosts QuestionFragment under a title bar reading 常见问题 (common questions), with the title set
 * before the fragment is attached.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * @title 常见问题
 */
public class QuestionActivity extends AiFaBaseActivity {

    private QuestionFragment questionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("常见问题");
        questionFragment = new QuestionFragment();
        setFragmentView(questionFragment);
    }


}
