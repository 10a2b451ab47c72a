/*
 * Gates app start on the user accepting the privacy terms. onCreate reads a stored flag; if set it
 * goes straight to startMainActivity, otherwise it shows the notice with two colored, clickable
 * link spans and two buttons. Accepting stores the flag and proceeds; declining, like
 * startMainActivity, ends through finishCurrentProcess, which finishes the activity and kills this
 * process by the pid captured in onCreate. The back key is swallowed so the notice can only be
 * left through a button.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.Util.AppPreferences;
import com.ixrofen.lawyer.client.R;

/**
 * 隐私政策
 */
public class PrivacyPolicyActivity extends Activity {

    private TextView mTvLeftBtn;
    private TextView mTvRightBtn;
    private TextView mContentView;
    /**
     * Own process id, read once in onCreate and used to kill the process on exit.
     */
    public int mPid;
    /**
     * Preference key whose true value records acceptance; this class only ever writes true to it.
     */
    public static final String KEY_PRIVACY_STATUS = "key_privacy_status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);
        mPid = android.os.Process.myPid();
        mTvLeftBtn = findViewById(R.id.tv_left_btn);
        mTvRightBtn = findViewById(R.id.tv_right_btn);
        mContentView = findViewById(R.id.content);


        boolean cacheKey = AppPreferences.getBoolean(KEY_PRIVACY_STATUS, false);
        if (cacheKey) {
            startMainActivity();
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("欢迎使用安和律所法律服务平台\n\n我们非常重视用户隐私并严格遵守相关法律规定。请您仔细阅读《隐私政策》和《用户协议》后再继续使用。如果您继续使用我们的服务，表示您已经充分阅读和理解协议的全部内容。\n\n更详细隐私信息政策，请您认真阅读如下协议：\n《隐私政策》  《用户协议》");
            ForegroundColorSpan queryColor = new ForegroundColorSpan(getResources().getColor(android.R.color.holo_blue_dark));
            ForegroundColorSpan termiColor = new ForegroundColorSpan(getResources().getColor(android.R.color.holo_blue_dark));

            // Offsets are fixed, end-exclusive character indexes into the text appended above, so
            // each range covers 7 characters; editing that text shifts what the spans land on.
            ssb.setSpan(queryColor, 120, 127, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(termiColor, 128, 135, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            ClickableSpan privacy = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("http://app.legalplatform.example/other/app_privacy.html"));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Removes the default link underline so the links stand out by color alone.
                    ds.setUnderlineText(false);
                }
            };


            ClickableSpan treaty = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("http://www.legalplatform.example/other/app_treaty.html"));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            // The clickable spans reuse the color spans' ranges, so exactly the colored text is
            // tappable.
            ssb.setSpan(privacy, 120, 127, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(treaty, 128, 135, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            mContentView.setText(ssb);
            // A transparent highlight hides the background LinkMovementMethod would draw over a
            // tapped span.
            mContentView.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
            // Without a link movement method the ClickableSpans would not receive taps.
            mContentView.setMovementMethod(LinkMovementMethod.getInstance());


            mTvLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishCurrentProcess();
                }
            });

            mTvRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before leaving so the next launch skips the notice.
                    AppPreferences.putBoolean(KEY_PRIVACY_STATUS, true);
                    startMainActivity();
                }
            });
        }
    }

    private void startMainActivity() {
        // Starts the welcome screen before finishCurrentProcess ends this activity and its
        // process.
        startActivity(new Intent(this, WelcomeActivity.class));
        finishCurrentProcess();
    }

    private void finishCurrentProcess() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        android.os.Process.killProcess(mPid);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes Back so the notice cannot be dismissed without choosing a button.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
