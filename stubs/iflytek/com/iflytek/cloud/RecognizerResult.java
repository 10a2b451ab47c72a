/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud.RecognizerResult): not the vendor's code;
 * written from this app's calls (getResultString(), the JSON the app's JsonParser reads).
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
