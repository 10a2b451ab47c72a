package com.ixrofen.auth;

/**
 * 接口签名配置
 * <p>
 * The secret the callers pass is a placeholder. The setting lawyer.app.secret (a system
 * property), which the backend stand-in reads as well, takes its place when it is set.
 */
public class Configure {

    private static String appSecret = "";

    public static void setAppSecret(String secret) {
        appSecret = secret;
    }

    public static String getAppSecret() {
        return System.getProperty("lawyer.app.secret", appSecret);
    }
}
