/*
 * Null-tolerant getters for org.json objects. A null object, null key or missing value gives "" or
 * 0 instead of an exception.
 */
package com.ixrofen.client.utils;

import org.json.JSONObject;

/**
 * Lenient reads from push payloads: a missing key gives "" or 0.
 */
public class UtilJsonParse {

    public static String getString(JSONObject json, String key) {
        // isNull covers both a missing key and an explicit JSON null.
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0;
        }
        return json.optInt(key, 0);
    }
}
