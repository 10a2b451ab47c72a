/*
 * Stand-in for the Easemob demo library (com.easemob.applib.model.HXSDKModel): not the vendor's
 * code; written from this app's calls (the message notification, vibrate and sound settings read
 * by the push services). All on until set otherwise.
 */
package com.easemob.applib.model;

public class HXSDKModel {

    private boolean msgNotification = true;
    private boolean msgVibrate = true;
    private boolean msgSound = true;

    public boolean getSettingMsgNotification() {
        return msgNotification;
    }

    public boolean getSettingMsgVibrate() {
        return msgVibrate;
    }

    public boolean getSettingMsgSound() {
        return msgSound;
    }
}
