package com.syronix.baseutil;

import java.security.SecureRandom;

/*
 * Stands in for the base utility native library (not rebuilt). Its random key is made here from
 * SecureRandom: 16 random bytes as lower-case hex.
 */
public final class NativeHelper {
    private static final SecureRandom RANDOM = new SecureRandom();

    private NativeHelper() {
    }

    public static String nativeGetRandom() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(32);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
