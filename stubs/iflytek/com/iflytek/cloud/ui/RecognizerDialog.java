/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud.ui.RecognizerDialog): not the vendor's
 * code; written from this app's calls (new RecognizerDialog(context, initListener), setListener,
 * show). There is no recognizer here: show() gives the listener an error and no result.
 */
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onError(new SpeechError(SpeechRecognizer.ERROR_NO_ENGINE, "speech recognition is not available"));
        }
    }
}
