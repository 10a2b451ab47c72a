/*
 * Stand-in for AgentWeb (com.just.agentweb.ChromeClientCallbackManager): not the vendor's code;
 * written from this app's calls. Only the title callback the app hands to the builder.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
