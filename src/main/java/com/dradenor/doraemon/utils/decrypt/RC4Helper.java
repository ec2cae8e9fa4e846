/*
 * Encrypts a string's bytes, taken in the platform default charset, with the given RC4 instance
 * and returns them as single-line Base64 text.
 */
package com.dradenor.doraemon.utils.decrypt;

import android.util.Base64;

import com.baidu.android.common.security.RC4;

public class RC4Helper {


    public static String encryptString(String str, RC4 rc4) {
        return Base64.encodeToString(rc4.encrypt(str.getBytes()), Base64.NO_WRAP);
    }

}
