/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob.util.EMLog): not the vendor's code; written
 * from this app's calls (d, e), handed on to android.util.Log.
 */
package com.easemob.util;

import android.util.Log;

public class EMLog {

    private EMLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
