/*
 * Hosts a WritDetailFragment under a fixed title and passes it whatever the launching intent
 * supplied: a writ object, a message plus a writ id, or just a writ id.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.writ.WritVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class WritDetailActivity extends AiFaBaseActivity {

    private WritDetailFragment writDetailFragment;
    private WritVO writVO;
    private MessageVO messagevo;

    private int writ_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("文书详情");
        parseIntent();
        writDetailFragment = new WritDetailFragment();
        writDetailFragment.setWritVO(writVO);
        writDetailFragment.setMessageVO(messagevo);
        writDetailFragment.setWritId(writ_id);
        setFragmentView(writDetailFragment);

    }


    /**
     * Only the first extra found is used: a writVO means the other extras are ignored, and a
     * message leaves writVO null. A missing writ_id key yields -1, but with no extras at all
     * writ_id stays at its field default of 0.
     */
    private void parseIntent(){
        if (getIntent().getExtras() != null) {
            Bundle intent = getIntent().getExtras();
            if (intent.getSerializable("writVO") != null) {
               writVO= (WritVO) intent.getSerializable("writVO");
            } else if (intent.getSerializable("messagevo") != null) {
                messagevo= (MessageVO) intent.getSerializable("messagevo");
                writ_id=intent.getInt("writ_id",-1);
            } else {
                writ_id=intent.getInt("writ_id",-1);
            }

        }
    }
}
