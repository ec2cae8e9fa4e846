/*
 * Every reader goes through getQueryParam, which turns an empty url or key, an opaque url, a
 * failure while parsing and a missing key alike into null. Each public method maps that null to
 * its default, and numbers and booleans are trimmed before they are parsed.
 */
package com.syronix.page.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads a page's settings from the query of its URL; a URL that can't be read, or a value that
 * can't be parsed, gives the default.
 */
public class UrlParamUtils {

    /**
     * A key given with an empty value, as in "?hideNav=", still counts as present, though the
     * number readers return their default for it.
     */
    public static boolean hasQueryParam(String url, String key) {
        return getQueryParam(url, key) != null;
    }

    public static String getStringParamOrDefault(String url, String key, String defaultValue) {
        String value = getQueryParam(url, key);
        return value == null ? defaultValue : value;
    }

    /**
     * An absent key, an empty value and "0" all give 0 here; use hasQueryParam to tell them apart.
     */
    public static int getIntParam(String url, String key) {
        return getIntParamOrDefault(url, key, 0);
    }

    public static int getIntParamOrDefault(String url, String key, int defaultValue) {
        String value = getQueryParam(url, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBooleanParam(String url, String key) {
        return getBooleanParamOrDefault(url, key, false);
    }

    /** "1" and "true" are true, "0" and "false" false; anything else gives the default. */
    public static boolean getBooleanParamOrDefault(String url, String key, boolean defaultValue) {
        String value = getQueryParam(url, key);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        // "1" and "0" are the only digit values accepted, so "2" gives the default; the words
        // match in any case, so " TRUE " is true after trimming.
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    private static String getQueryParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            // getQueryParameter throws on an opaque URI such as mailto:a@b, so such a URI gives
            // null before it is called.
            return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
