// Stand-in for the player SDK's string cipher (obfuscated name y0_2 in com.baidu.cyberplayer.sdk; the SDK is not
// served): c() gives the key, d(key, text) encrypts to Base64 and f(key, data) decrypts it, with AES/CBC under the
// key's SHA-256 (the SDK's own key and scheme are inside it). app.util3 keeps tokens with it.
package com.baidu.cyberplayer.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class y0_2 {
    private y0_2() {
    }

    public static String c() {
        return "com.baidu.cyberplayer.sdk";
    }

    public static String d(String key, String text) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String f(String key, String data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"), new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }
}
