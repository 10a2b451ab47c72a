/*
 * Stand-in for the com.Util helper library (com.Util.AppPreferences): not the vendor's code;
 * written from this app's calls (PrivacyPolicyActivity: getBoolean(key, default), putBoolean(key, value), no Context).
 * Reads the application's default SharedPreferences ("<package>_preferences").
 */
package com.Util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppPreferences {

    private AppPreferences() {
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = preferences();
        return sp != null ? sp.getBoolean(key, defValue) : defValue;
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putBoolean(key, value).commit();
        }
    }

    private static SharedPreferences preferences() {
        Context app = currentApplication();
        if (app == null) {
            return null;
        }
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // the calls carry no Context: the running application is asked of the framework
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Throwable e) {
            Log.w("AppPreferences", "no application: " + e);
            return null;
        }
    }
}
