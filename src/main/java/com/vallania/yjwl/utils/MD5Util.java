package com.vallania.yjwl.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为 32 位小写十六进制字符串。
 * encrypt and getStringMD5 give the same result, so the push alias (encrypt of phone + userMsgId)
 * matches the userMsgId the login commands send (getStringMD5 of phone + device id).
 */
public class MD5Util {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 字符串按 UTF-8 取 MD5。null 按空串处理。
     */
    public static String getStringMD5(String source) {
        if (source == null) {
            source = "";
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 加密（MD5），与 getStringMD5 相同
     */
    public static String encrypt(String source) {
        return getStringMD5(source);
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
