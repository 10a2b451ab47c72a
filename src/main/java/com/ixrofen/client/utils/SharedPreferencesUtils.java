/*
 * Each method opens the same private preference file through the given context and reads or writes
 * one typed value under a key. A read returns defValue when the key is absent.
 */
package com.ixrofen.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's preference file.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "aifa_lawyer_config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, so the call returns before the value is stored,
        // though reads in this process see the new value at once.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }
}
