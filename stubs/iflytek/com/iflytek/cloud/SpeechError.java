/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechError): not the vendor's code;
 * written from this app's calls (RecognizerDialogListener.onError).
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

}
