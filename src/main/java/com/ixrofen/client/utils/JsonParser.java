/*
 * Turns a dictation result in JSON into plain text in one pass over its ws array. Any parse error
 * ends the pass, and the text collected so far is returned.
 */
package com.ixrofen.client.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析语音听写的结果
 */
public class JsonParser {

    /**
     * 听写结果：{"ws":[{"cw":[{"w":"词"}]}]}，取每段的第一个候选词连成文字
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(new JSONTokener(json));
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate of each segment is used. An empty cw array throws here,
                // so the words after it are lost and the text built before it is returned.
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
