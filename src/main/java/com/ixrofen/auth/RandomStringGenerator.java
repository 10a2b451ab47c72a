/*
 * Builds random strings of lowercase letters and digits of a requested length, drawing each
 * character uniformly from BASE with one shared Random.
 */
package com.ixrofen.auth;

import java.util.Random;

/**
 * 随机字符串（签名用的 nonce_str）
 */
public class RandomStringGenerator {

    private static final String BASE = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    public static String getRandomStringByLength(int length) {
        StringBuilder sb = new StringBuilder();
        // A length of 0 or less gives an empty string.
        for (int i = 0; i < length; i++) {
            sb.append(BASE.charAt(RANDOM.nextInt(BASE.length())));
        }
        return sb.toString();
    }
}
