/*
 * Implements the RC4 stream cipher over strings. encrypt turns UTF-8 text into cipher bytes and
 * then into lowercase hex, two digits per byte. decrypt parses that hex back and reapplies the
 * keystream. Each crypt call rebuilds the key state from the key, so encryption and decryption are
 * the same XOR and calls share no state.
 */
package com.baidu.homework.livecommon.logreport.logcat.cache;

/**
 * 包名 ： com.baidu.homework.livecommon.logreport.logcat.cache
 */

public class Rc4Codec {
    public static String decrypt(String original, String key) {
        if (original == null || key == null)
            return null;
        return new String(crypt(Rc4Codec.fromHex(original), key));
    }

    /**
     * 原文字符串加密成byte数组
     *
     * @param key 密钥
     * @param original 待加密的原文字符串
     * @return byte数组
     * @throws Exception 异常信息
     */
    public static byte[] encryptToBytes(String original, String key) throws Exception {
        if (original == null || key == null)
            return null;
        return Rc4Codec.crypt(original.getBytes("UTF-8"), key);
    }

    /**
     * 原文字符加密成16进制字符串
     *
     * @param key 密钥
     * @param original 待加密的原文字符串
     */
    public static String encrypt(String original, String key) throws Exception {
        if (original == null || key == null)
            return null;
        byte[] buff = Rc4Codec.encryptToBytes(original, key);
        return Rc4Codec.toHex(Rc4Codec.bytesToString(buff));
    }

    /**
     * byte数组逐字节转换成字符串
     *
     * @param bytes 字节数组
     * @return 字符串
     */
    private static String bytesToString(byte[] bytes) {
        StringBuffer buff = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            buff.append((char) bytes[i]);
        }
        return buff.toString();
    }

    /**
     * 密匙数组state的数据值一般是连续唯一的，所以严格来说每个密匙串只要初始化一次
     */
    private static byte[] buildKeyState(String key) {
        byte[] keyByte = key.getBytes();
        byte[] key_pair = new byte[256];
        int i, j;
        byte temp;
        for (i = 0; i < 256; i++) {
            key_pair[i] = (byte) i; // 先赋值后面排序要用
        }
        if (keyByte == null || keyByte.length == 0)
            return null;
        // 初始化密钥顺序
        for (i = 0, j = 0; i < 256; i++) {
            // Key scheduling starts from the identity 0..255 and swaps each entry with one chosen
            // by the running sum of state and key bytes, repeating the key cyclically.
            j = (j + ((key_pair[i]) & 0xff) + ((keyByte[i % keyByte.length]) & 0xff)) & 0xff;
            temp = key_pair[(i)];
            key_pair[(i)] = key_pair[j];
            key_pair[j] = temp;
        }
        return key_pair;
    }

    /**
     * 字符串转成16进制字符串
     *
     * @param key key
     * @return String
     */
    private static String toHex(String key) {
        String ret = "";
        for (int i = 0; i < key.length(); i++) {
            String hex = Integer.toHexString(key.charAt(i) & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret = ret + hex;
        }
        return ret;
    }

    /**
     * 将16进制还原成byte
     *
     * @param key 16进制字符串
     * @return 字节数组
     */
    private static byte[] fromHex(String key) {
        int len = key.length() / 2;
        byte[] bytelistpairs = new byte[len];
        byte[] bl1 = key.getBytes();

        for (int i = 0; i < len; i++) {
            // Two hex characters make one byte; an odd trailing character is ignored because len
            // rounds down.
            bytelistpairs[i] = hexPairToByte(bl1[i * 2], bl1[(i * 2) + 1]);
        }
        return bytelistpairs;
    }

    private static byte hexPairToByte(byte high, byte low) {
        // Each digit decodes to 0..15; the high digit is shifted left four bits and XORed with the
        // low one, so '3','f' gives 48 ^ 15 = 63.
        return (byte) ((char) (((char) (Byte.decode("0x" + new String(new byte[] { high })).byteValue() << 4)) ^ (Byte
                .decode("0x" + new String(new byte[] { low })).byteValue())));
    }

    private static byte[] crypt(byte[] msg, String key) {
        byte[] key_pair, key_stream;
        key_pair = buildKeyState(key);
        key_stream = new byte[msg.length];
        int i = 0, j = 0, k = 0, n, t;
        byte temp;
        n = msg.length;
        for (i = 0; i < n; i++) {
            // For each byte, advance j, add the state at j to k, swap those two entries, then XOR
            // the message byte with the state entry at their summed index.
            j = (j + 1) & 0xff;
            k = (k + ((key_pair[j]) & 0xff)) & 0xff;
            temp = key_pair[j];
            key_pair[j] = key_pair[k];
            key_pair[k] = temp;
            t = ((((key_pair[j]) & 0xff) + ((key_pair[k]) & 0xff)) & 0xff);
            key_stream[i] = (byte) ((msg[i]) ^ (key_pair[t]));
        }
        return key_stream;
    }
}
