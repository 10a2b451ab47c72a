package com.ixrofen.client.push;

/**
 * 推送相关的共用数据
 */
public class PushUtils {
    // 收到的推送内容的日志缓存
    public static String logStringCache = "";
}
