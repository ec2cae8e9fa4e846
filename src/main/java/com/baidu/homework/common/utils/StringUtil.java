package com.baidu.homework.common.utils;

/** URL encoding of query values in request models. */
public class StringUtil {

    public static String encode(String value) {
        return StringUtils.urlEncode(value);
    }

    public static boolean isEmpty(CharSequence value) {
        return StringUtils.isEmpty(value);
    }

    /** A file name for the URL: the MD5 of its text in hex, so any URL gives a safe, short name. */
    public static String toFileName(String url) {
        try {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(String.valueOf(url).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
