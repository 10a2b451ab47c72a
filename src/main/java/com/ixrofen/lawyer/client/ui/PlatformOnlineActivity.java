/*
 * Opens the phone-consultation screen. It reads an optional MessageVO from the "messagevo" extra
 * and gives it to a new PhoneConsultationFragment. That fragment is then installed as the page
 * content under a fixed title.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 电话咨询的界面
 */
public class PlatformOnlineActivity extends AiFaBaseActivity {
    private PhoneConsultationFragment phoneConsultationFragment;// 电话咨询的fragment
    private MessageVO messageVO;// 消息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the fragment is built, so that setmessageVO gets the parsed value.
        parseIntent();
        getTitleBar().setTitleBarText("电话咨询");
        phoneConsultationFragment = new PhoneConsultationFragment();
        phoneConsultationFragment.setmessageVO(messageVO);
        setFragmentView(phoneConsultationFragment);
    }

    /**
     * 解析传递过来的数据
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // Without extras, or without the key, messageVO stays null and null is passed to the
        // fragment.
        if (intent.getExtras() != null) {
            if (intent.getExtras().getSerializable("messagevo") != null) {
                messageVO = (MessageVO) intent.getExtras().getSerializable(
                        "messagevo");
            }
        }
    }
}
