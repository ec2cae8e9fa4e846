package com.dradenor.evaluate.utils;

public class Utils {

    /** 16-bit little-endian PCM bytes to samples; an odd last byte is dropped. */
    public static short[] Bytes2Shorts(byte[] bytes) {
        short[] shorts = new short[bytes.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return shorts;
    }
}
