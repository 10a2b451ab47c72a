/*
 * Shows the user agreement page by loading its page address into a UserProtocolFragment under the
 * title "User Agreement".
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class UserProtocolActivity extends AiFaBaseActivity {
    private UserProtocolFragment userProtocolFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("用户协议");
        userProtocolFragment = new UserProtocolFragment();
        // The address is set before setFragmentView places the fragment.
        userProtocolFragment.setUrl("http://www.lawapp.example/other/app_treaty.html");
        setFragmentView(userProtocolFragment);
    }
}
