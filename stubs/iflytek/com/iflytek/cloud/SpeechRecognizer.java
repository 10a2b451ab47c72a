/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechRecognizer): not the vendor's code;
 * written from this app's calls (createRecognizer(context, listener), setParameter(key, value)).
 * There is no speech engine here: the recognizer keeps its parameters, and recognition is
 * refused when it is started (see ui.RecognizerDialog).
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** error code given when recognition is asked for: no engine in this build */
    public static final int ERROR_NO_ENGINE = 1;

    private final Map<String, String> parameters = new HashMap<String, String>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    /** A null value removes the key; "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }
}
