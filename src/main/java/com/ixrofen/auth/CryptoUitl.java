/*
 * Encrypts and decrypts strings with DES, using a key read once from the system property
 * lawyer.crypto.key when the class loads. encrypt turns text into DES ciphertext and then into
 * Base64 without line breaks, and decrypt reverses those steps. Both must therefore run with the
 * same key bytes and platform charset. Both methods catch every exception and return null.
 */
package com.ixrofen.auth;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CryptoUitl {
    // 定义加密算法,有DES、DESede(三重DES)、Blowfish、
    private static final String KEY_ALGORITHM = "DESede";

    // 定义 加密算法,可用 DES,DESede,Blowfish
    private static final String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";

    private static String charSet = "utf-8";
    private static byte[] desKey;
    private static String key = System.getProperty("lawyer.crypto.key", "");
    static {
        try {
            // String.getBytes uses the platform default charset, and DESKeySpec reads only the
            // first 8 bytes, so keys sharing those bytes act alike.
            desKey = key.getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String encrypt(String string) {
        String str = null;
        // Any failure here, such as a key under 8 bytes or a null input, is caught below and
        // leaves str null.
        try {
            // 生成一个可信任的随机数源
            SecureRandom sr = new SecureRandom();

            // 从原始密钥数据创建 DESKeySpec对象
            DESKeySpec ds = new DESKeySpec(desKey);

            // 创建一个密钥工厂,然后用它把DESKeySpec转换成 SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(ds);

            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");

            // 用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);

            // 现在，获取数据并加密
            str = Base64.encodeToString(cipher.doFinal(string.getBytes()),
                    Base64.NO_WRAP);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return str;
    }

    public static String decrypt(String string) {
        SecureRandom sr;
        String str = null;
        try {
            sr = new SecureRandom();
            DESKeySpec ds = new DESKeySpec(desKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(ds);
            // The bare "DES" transformation takes the provider's default mode and padding; encrypt
            // uses the same name, which keeps the two matched.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, sr);
            // 真正开始解密操作
            byte[] asBytes = Base64.decode(string, Base64.NO_WRAP);
            // Malformed Base64 or a failed padding check throws here and gives a null result.
            byte[] strs = cipher.doFinal(asBytes);
            // Uses the platform default charset, matching the getBytes call in encrypt.
            str = new String(strs);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return str;
    }

    /**
     * @Title: main
     * @Description: 测试
     * @return: void
     */
    public static void main(String args[]) {
        // Round-trips a sample JSON string through encrypt and decrypt, printing each stage and
        // the elapsed milliseconds.
        try {
            // 开始时间
            long startTime = System.currentTimeMillis();
            // 加密字符串
            String text = "{\"push_token\":\"PUSH_TOKEN_PLACEHOLDER\",\"latitude\":0.0,\"longitude\":0.0,\"baseInfo\":{\"channel\":\"sougou-A012\",\"device\":\"android\",\"imei\":\"000000000000000\",\"model\":\"MI 2S\",\"packageName\":\"com.ixrofen.client\",\"product\":\"DD-A-PH\",\"version\":\"1.2.3\",\"imageHeight\":1280,\"imageWidth\":720,\"user_id\":0}}";
            System.out.println("" + text);
            text = encrypt(text);
            System.out.println("" + text);
            System.out.println("" + decrypt(text));
            // 结束时间
            long endTime = System.currentTimeMillis();
            System.out.println("服务 " + "运行时间=" + (endTime - startTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
