/*
 * Hosts the news detail fragment and passes it the article, category name and optional message
 * taken from the launching intent. It also decides how the screen is left. parseIntent fills the
 * fields that are then pushed into the fragment, both on creation and when a new intent reaches
 * the running activity. Back navigation depends on whether the app was already open: if it was not
 * and the intent was marked open_top, the welcome screen is started before finishing.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.client.push.AiFaNotificationReceiver;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.umeng.socialize.UMShareAPI;

public class NewsInfoActivity extends AiFaBaseActivity{

    private NewsInfoFragmentNew infoFragment;
    private String open_top;
    private MessageVO messageVO;
    private String newsType;
    /**
     * Overwritten on every parse, so an intent without a NewsVO leaves it null.
     */
    private NewsVO tempVo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the fragment is built so the fragment receives the intent's values.
        parseIntent();

        infoFragment = new NewsInfoFragmentNew();
        infoFragment.setNewsVO(tempVo);
        infoFragment.setNewsType(newsType);
        infoFragment.setMessageVO(messageVO);
        setFragmentView(infoFragment);

        getTitleBar().getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the app is not open and the intent was not marked open_top, this button does
                // nothing.
                if (AiFaNotificationReceiver.appIsOpen == false) {
                    if (!StrUtil.isEmpty(open_top) && "open_top".equals(open_top)) {
                        startActivity(new Intent(NewsInfoActivity.this, WelcomeActivity.class));
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

        getTitleBar().getRightImage().setImageResource(R.drawable.zixunxiangqing_icon_fenxiang);

        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoFragment.share();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes parseIntent read the new extras, and the fragment then reloads with the
        // new article.
        setIntent(intent);
        parseIntent();
        infoFragment.setNewsVO(tempVo);
        infoFragment.getData();
    }

    private void parseIntent() {
        if (getIntent().getExtras() != null) {
            tempVo = (NewsVO) getIntent().getExtras().getSerializable("NewsVO");

            // open_top and messagevo only change when present, so a later intent without them
            // keeps the earlier values.
            if (getIntent().getExtras().getSerializable("open_top") != null) {
                this.open_top = (String) getIntent().getExtras().getSerializable("open_top");
            }
            if (getIntent().getExtras().getSerializable("messagevo") != null) {
                this.messageVO = (MessageVO) getIntent().getExtras().getSerializable("messagevo");
            }
            this.newsType = getIntent().getExtras().getString("newsType", "");
        }

        getTitleBar().setTitleBarText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // While the keyboard is up, back only hides the comment bar and returns without
            // calling super, so the screen stays open.
            if (infoFragment.keyboardIsShow()) {
                infoFragment.rl_comment_bottom.setVisibility(View.GONE);
                return false;
            } else {
                if (AiFaNotificationReceiver.appIsOpen == false) {
                    if (!StrUtil.isEmpty(open_top) && "open_top".equals(open_top)) {
                        startActivity(new Intent(NewsInfoActivity.this, WelcomeActivity.class));
                        finish();
                    }
                } else {
                    finish();

                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is also passed to UMShareAPI so the Umeng share SDK can complete its
        // callbacks.
        super.onActivityResult(requestCode, resultCode, data);

        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
