/*
 * DES in ECB mode with a key built from the first eight bytes of a string.
 */
package com.dradenor.recognition.model;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 *  Des 加解密工具
 *
 */
public class DesUtil {

    public static byte[] encryptDES(byte[] encryptString, String encryptKey) throws Exception {
        SecretKey key = new SecretKeySpec(getKey(encryptKey), "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(encryptString);
    }

    /**
     * Copies at most eight bytes of the platform-default encoding of the string and zero-fills the
     * rest, e.g. "abc" gives its three bytes then five zeros; a null string throws.
     */
    public static byte[] getKey(final String arrBTmp) {
        byte[] arrB = arrBTmp.getBytes();
        byte[] arrTmp = new byte[8];
        for (int i = 0; i < 8 && i < arrB.length; i++) {
            arrTmp[i] = arrB[i];
        }
        return new SecretKeySpec(arrTmp, "DES").getEncoded();
    }

    /**
     * Decrypts only bb[0..size); without padding, size must be a multiple of eight or doFinal
     * throws.
     */
    public static byte[] decryptDES(byte[] bb, String key, boolean isPadding, int size) throws Exception {
        SecretKey k = new SecretKeySpec(getKey(key), "DES");
        Cipher cp = Cipher.getInstance(isPadding ? "DES/ECB/PKCS5Padding" : "DES/ECB/NoPadding");
        cp.init(Cipher.DECRYPT_MODE, k);
        return cp.doFinal(bb, 0, size);
    }
}
