/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud.InitListener): not the vendor's code;
 * written from this app's calls (UtilVoice). code 0 means the engine is ready.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
