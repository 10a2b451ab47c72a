/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob.EMCallBack): not the vendor's code; written
 * from this app's calls (EMChatManager.login callbacks).
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
