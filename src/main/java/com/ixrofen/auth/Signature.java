/*
 * getSign builds the text to hash and md5 hashes it; only the secret comes from outside, through
 * Configure.getAppSecret, which prefers the lawyer.app.secret system property.
 */
package com.ixrofen.auth;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 接口签名：参数按名排序后拼成 k=v&k=v，末尾加 key=应用密钥，取 MD5（大写十六进制）。
 * Empty values are left out.
 */
public class Signature {

    public static String getSign(Map<String, Object> map) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Sorting the keys in String order makes the signature independent of map order. For {b=2,
        // a=1, c=null}, the hashed text is "a=1&b=2&key=" followed by the secret.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            Object v = map.get(k);
            if (v != null && !"".equals(v.toString())) {
                sb.append(k).append("=").append(v).append("&");
            }
        }
        sb.append("key=").append(Configure.getAppSecret());
        return md5(sb.toString()).toUpperCase();
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes each byte unsigned, so %02x always yields two digits, giving 32
                // hex characters that getSign then upper-cases.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
