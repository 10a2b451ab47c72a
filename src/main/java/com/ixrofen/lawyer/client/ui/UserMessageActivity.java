/*
 * Hosts a UserMessageFragmentNew under a fixed title, passing along the MessageVO read from the
 * "messagevo" extra.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class UserMessageActivity extends AiFaBaseActivity {

    private UserMessageFragmentNew userMessageFragment;
    private MessageVO messageVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the fragment is built, or setmessageVO would receive null.
        parseIntent();
        getTitleBar().setTitleBarText("图文咨询");
        userMessageFragment = new UserMessageFragmentNew();
        userMessageFragment.setmessageVO(messageVO);
        setFragmentView(userMessageFragment);
    }

    /**
     * Leaves messageVO null when there are no extras or the key is absent; the fragment then skips
     * its message-point update.
     */
    private void parseIntent() {
        if (getIntent().getExtras() != null) {
            if ((getIntent().getExtras()).getSerializable("messagevo")!=null) {
                messageVO = (MessageVO) (getIntent().getExtras()).getSerializable("messagevo");
            }

        }
    }
}
