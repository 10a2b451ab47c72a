/*
 * Reads and writes boolean and string settings in one private preference file of the application.
 * Each getInstance call builds a new wrapper, but all of them open the same named file, so they
 * see the same stored values.
 */
package com.ixrofen.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in their own preference file.
 */
public class UtilSharedPreferences {

    private static final String FILE_NAME = "aifa_lawyer_setting";

    private final SharedPreferences preferences;

    private UtilSharedPreferences(Context context) {
        // Uses the application context, so a wrapper never holds on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static UtilSharedPreferences getInstance(Context context) {
        return new UtilSharedPreferences(context);
    }

    /**
     * The stored value, false when there is none.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        // apply writes to disk in the background, while the new value is visible to reads at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
