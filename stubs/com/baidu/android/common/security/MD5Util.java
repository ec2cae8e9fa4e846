package com.baidu.android.common.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for MD5Util of Baidu's common Android library (not served by a registry): the MD5 of
 * some bytes as hex, computed with the platform's MessageDigest.
 */
public final class MD5Util {

    private MD5Util() {
    }

    /** MD5 of {@code content} as 32 hex digits, in lower or upper case. */
    public static String toMd5(byte[] content, boolean toLowerCase) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHexString(digest.digest(content), "", toLowerCase);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each byte as two hex digits, {@code separator} between them. */
    public static String toHexString(byte[] bytes, String separator, boolean isLowCase) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                out.append(separator);
            }
            out.append(String.format(isLowCase ? "%02x" : "%02X", bytes[i] & 0xff));
        }
        return out.toString();
    }
}
