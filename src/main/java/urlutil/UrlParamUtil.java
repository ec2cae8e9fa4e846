/*
 * Every public reader goes through one lookup that parses the url with the platform Uri. That
 * lookup yields null for a missing key, empty input or a parse failure, so callers get their
 * default instead of an exception.
 */
package urlutil;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the query parameters of a page address: whether one is there, and its value as text, a
 * number or a flag ("1" or "true" is set).
 */
public final class UrlParamUtil {
    private UrlParamUtil() {
    }

    private static String value(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean hasParam(String url, String key) {
        // A key that is present with an empty value, as in "?a=", still counts, since the lookup
        // gives "" there and not null.
        return value(url, key) != null;
    }

    public static String getStringParamFromUrl(String url, String key, String defaultValue) {
        String v = value(url, key);
        return v == null ? defaultValue : v;
    }

    public static int getIntegerParamFromUrl(String url, String key, int defaultValue) {
        String v = value(url, key);
        if (v == null) {
            return defaultValue;
        }
        try {
            // Whitespace around the value is trimmed first, so " 5" gives 5; "5x" or a value past
            // the int range gives the default.
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getIntegerParamFromUrl(String url, String key) {
        return getIntegerParamFromUrl(url, key, 0);
    }

    public static boolean parseBooleanParam(String url, String key) {
        String v = value(url, key);
        // Only "1" or "true" in any letter case counts as set; "yes", "0" or a missing key all
        // give false.
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    public static boolean getBooleanParamFromUrl(String url, String key) {
        return parseBooleanParam(url, key);
    }
}
