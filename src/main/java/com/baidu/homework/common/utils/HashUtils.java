package com.baidu.homework.common.utils;

import java.nio.charset.StandardCharsets;

/**
 * A 64-bit hash of a string (FNV-1a over its UTF-8 bytes), e.g. to turn a device id and a clock
 * reading into a log id.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static long hash(String text) {
        long hash = 0xcbf29ce484222325L;
        if (text != null) {
            for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
                hash ^= (b & 0xff);
                hash *= 0x100000001b3L;
            }
        }
        return hash;
    }
}
