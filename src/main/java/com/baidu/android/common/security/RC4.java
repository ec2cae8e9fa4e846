package com.baidu.android.common.security;

import com.baidu.homework.zybloginunion.crypto.RC4Cipher;

/**
 * The RC4 cipher under the name most of the app's callers use; the cipher itself is the login
 * library's {@link RC4Cipher} (each encrypt/decrypt starts the key stream afresh from the key).
 */
public class RC4 extends RC4Cipher {

    public RC4(String key) {
        super(key);
    }
}
