package com.baidu.homework.common.utils;

import com.baidu.android.common.security.MD5Util;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * String helpers of the request models and pages.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** UTF-8 form encoding; null reads as "". */
    public static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String encode(String s) {
        return urlEncode(s);
    }

    public static String toParamValue(String s) {
        return urlEncode(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits; "" for null. */
    public static String md5(String s) {
        return s == null ? "" : MD5Util.toMd5(s.getBytes(StandardCharsets.UTF_8), true);
    }

    /** A file name made from the text (its MD5), the same for the same text. */
    public static String toFileName(String s) {
        return md5(s);
    }

    /** True for an http or https URL. */
    public static boolean isHttpUrl(String s) {
        if (isEmpty(s)) {
            return false;
        }
        String lower = s.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isUrl(String s) {
        return isHttpUrl(s);
    }

    public static boolean isValidUrl(String s) {
        return isHttpUrl(s);
    }

    public static boolean checkUrl(String s) {
        return isHttpUrl(s);
    }

    public static String formatDate(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(String pattern, long timeMillis) {
        return formatDate(pattern, new Date(timeMillis));
    }
}
