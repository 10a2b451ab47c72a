/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.utils.Log): not the vendor's code; written
 * from this app's calls (Log.d), handed on to android.util.Log while Config.DEBUG is on.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.Config;

public class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        if (Config.DEBUG) {
            android.util.Log.d(tag, msg);
        }
    }
}
