package com.vallania.yjwl.utils;

/**
 * Base64 in the commons-codec call shape that PreferencesService uses (byte[] in, byte[] out),
 * done with android.util.Base64. Encoding is standard alphabet, padded, on one line.
 */
public class Base64 {

    /**
     * 编码，结果不换行
     */
    public static byte[] encodeBase64(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        return android.util.Base64.encode(binaryData, android.util.Base64.NO_WRAP);
    }

    /**
     * 解码，输入里的换行和空白会被忽略；不是合法 Base64 时抛 IllegalArgumentException
     */
    public static byte[] decodeBase64(byte[] base64Data) {
        if (base64Data == null) {
            return null;
        }
        return android.util.Base64.decode(base64Data, android.util.Base64.DEFAULT);
    }
}
