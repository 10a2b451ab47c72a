/*
 * Rewrites the intent's extras before the parent reads them, then leaves all chat behaviour to
 * AiFaChatActivity2.
 */
package com.easemob.chatuidemo.activity;

/**
 * 从律师资料等处打开的聊天页面，与 AiFaChatActivity2 相同；另外接受旧的 extras 形式
 * （"userId" 为对方环信 id）。
 */
public class AiFaChatActivity extends AiFaChatActivity2 {

    @Override
    protected void parseIntent() {
        // Runs before super.parseIntent reads "user_id", and a "user_id" that is already present
        // is never overwritten.
        if (getIntent().getStringExtra("user_id") == null && getIntent().getStringExtra("userId") != null) {
            getIntent().putExtra("user_id", getIntent().getStringExtra("userId"));
        }
        super.parseIntent();
    }
}
