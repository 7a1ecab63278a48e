/*
 * Passes text to Android's Base64 decoder with DEFAULT flags; that decoder throws
 * IllegalArgumentException on malformed input.
 */
package com.zenmeto.liuliang.utils;

public class Base64 {
    /**
     * 标准 Base64 解码
     */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
