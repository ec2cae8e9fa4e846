package com.baidu.android.common.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text.
 */
public final class MD5Util {

    private MD5Util() {
    }

    /** The MD5 digest of the bytes as 32 hex digits, lower or upper case. */
    public static String toMd5(byte[] content, boolean toLowerCase) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content);
            return toHexString(digest.digest(), "", toLowerCase);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each byte as two hex digits, with the separator between bytes. */
    public static String toHexString(byte[] bytes, String separator, boolean isLowCase) {
        StringBuilder builder = new StringBuilder();
        String digits = isLowCase ? "0123456789abcdef" : "0123456789ABCDEF";
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                builder.append(separator);
            }
            builder.append(digits.charAt((bytes[i] >> 4) & 0x0f)).append(digits.charAt(bytes[i] & 0x0f));
        }
        return builder.toString();
    }
}
