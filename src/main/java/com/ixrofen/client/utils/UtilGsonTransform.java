package com.ixrofen.client.utils;

import com.google.gson.Gson;
import com.ixrofen.base.vo.base.BaseResult;

/**
 * JSON to beans and back, through Gson (fields are matched by name).
 */
public class UtilGsonTransform {

    private static final Gson gson = new Gson();

    /**
     * The result parsed from json, or null when json is null or cannot be parsed.
     */
    public static <T extends BaseResult> T fromJson(String json, Class<T> clazz) {
        if (json == null || clazz == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any bean or collection parsed from json, or null when json is null or cannot be parsed.
     */
    public static Object fromJson2Object(String json, Class<?> clazz) {
        if (json == null || clazz == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses json; unlike fromJson a malformed answer throws.
     */
    public static <T> T getEntity(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * The object as JSON, or null when it cannot be written.
     */
    public static String toJson(Object obj) {
        try {
            return gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The object as JSON, for request bodies and stored lists.
     */
    public static String toJSON(Object obj) {
        return gson.toJson(obj);
    }
}
