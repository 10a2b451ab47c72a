/*
 * Stand-in for the old Umeng push API (com.umeng.message.UmengRegistrar): not the vendor's code;
 * written from this app's calls (getRegistrationId(context) in the old push service). The served
 * push 6.0.1 lacks this class; the id comes from its PushAgent, which gives "" while no push
 * channel has registered this device.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    private UmengRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        String id = PushAgent.getInstance(context).getRegistrationId();
        return id != null ? id : "";
    }
}
