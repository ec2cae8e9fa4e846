/*
 * Exposes native routines from the "techain" library: one static function over three strings, and
 * instance functions that mostly take two byte arrays.
 */
package com.baidu.techain.jni;

import config.LogConfig;

public class Asc {

    static {
        // A load failure is swallowed, so the class still initializes, but later native calls
        // throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("techain");
        } catch (Throwable th) {
            int level = LogConfig.level;
        }
    }

    public static native String fai(String str, String str2, String str3);

    public native byte[] ac(byte[] bArr, byte[] bArr2);

    public native byte[] acn(byte[] bArr, byte[] bArr2);

    public native byte[] ar(byte[] bArr, byte[] bArr2);

    public native byte[] dc(byte[] bArr, byte[] bArr2);

    public native byte[] dcn(byte[] bArr, byte[] bArr2);

    public native int df(String str, String str2, byte[] bArr);

    public native byte[] dr(byte[] bArr, byte[] bArr2);
}
