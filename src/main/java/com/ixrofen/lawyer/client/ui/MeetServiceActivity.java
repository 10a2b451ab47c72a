/*
 * Opens the appointment screen. The extras choose the card type and an optional MessageVO, and
 * both are passed to a new MeetServiceFragmentNew before it is attached.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 预约面谈——活动
 */
public class MeetServiceActivity extends AiFaBaseActivity {
    private MeetServiceFragmentNew meetServiceFragment;
    /**
     * Stays 10 when there are no extras or neither key is present.
     */
    private int cardtype = 10;
    private MessageVO messageVO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("预约面谈");
        initDate();
        meetServiceFragment = new MeetServiceFragmentNew();
        meetServiceFragment.setCardType(cardtype);
        meetServiceFragment.setmessageVO(messageVO);
        setFragmentView(meetServiceFragment);
    }
    private void initDate() {
        if (getIntent().getExtras() != null) {
            cardtype = getIntent().getExtras().getInt(
                    "cardtype",
                    10);
            // messageVO stays null unless "messagevo" holds a value.
            if (getIntent().getExtras().getSerializable("messagevo") != null) {
                messageVO = (MessageVO) getIntent().getExtras()
                        .getSerializable("messagevo");
            }
            // 传入meet_status时以它作为选中的卡片类型
            if (getIntent().getExtras().getInt(
                    "meet_status", -1) != -1) {
                // -1 is the absent marker, so cardtype 3 with meet_status 5 selects 5, while
                // meet_status -1 keeps 3.
                cardtype = getIntent().getExtras().getInt(
                        "meet_status", -1);
            }
        }
    }
}
