// Stand-in for com.czt.mp3recorder.util.LameUtil, the JNI bridge to the LAME MP3 encoder, which no
// registry serves. The encoder engine is not rebuilt: encode() passes the samples on unchanged as
// 16-bit little-endian PCM (left channel), flush() has no tail to write.
package com.czt.mp3recorder.util;

public class LameUtil {

    public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
    }

    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        int count = Math.min(samples, mp3buf.length / 2);
        for (int i = 0; i < count; i++) {
            mp3buf[2 * i] = (byte) bufferLeft[i];
            mp3buf[2 * i + 1] = (byte) (bufferLeft[i] >> 8);
        }
        return count * 2;
    }

    public static int flush(byte[] mp3buf) {
        return 0;
    }

    public static void close() {
    }
}
