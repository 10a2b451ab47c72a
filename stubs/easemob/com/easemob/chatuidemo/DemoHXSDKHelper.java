/*
 * Stand-in for the Easemob demo module (com.easemob.chatuidemo.DemoHXSDKHelper): not the vendor's
 * code; written from this app's calls (getInstance().isLogined()).
 */
package com.easemob.chatuidemo;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChat;

public class DemoHXSDKHelper extends HXSDKHelper {

    private static final DemoHXSDKHelper INSTANCE = new DemoHXSDKHelper();

    private DemoHXSDKHelper() {
    }

    public static DemoHXSDKHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLogined() {
        return EMChat.getInstance().isLoggedIn();
    }
}
