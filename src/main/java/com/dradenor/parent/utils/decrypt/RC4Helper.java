package com.dradenor.parent.utils.decrypt;

import android.util.Base64;

import com.baidu.android.common.security.RC4;

/**
 * Holds the RC4 cipher that request fields are encrypted with. resetKey drops it when the key is
 * no longer valid (server said so, or the environment changed); the next use builds it afresh.
 */
public class RC4Helper {
    private static final RC4Helper INSTANCE = new RC4Helper();
    private RC4 rc4;

    public static RC4Helper getInstance() {
        return INSTANCE;
    }

    public synchronized void resetKey() {
        rc4 = null;
    }

    /** Encrypts the bytes of str and returns them as one line of Base64. */
    public synchronized String encryptString(String str) {
        if (rc4 == null) {
            rc4 = new RC4("RC4_KEY_PLACEHOLDER");
        }
        return Base64.encodeToString(rc4.encrypt(str.getBytes()), Base64.NO_WRAP);
    }
}
