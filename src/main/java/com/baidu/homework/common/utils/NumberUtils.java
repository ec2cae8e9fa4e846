package com.baidu.homework.common.utils;

/**
 * Numbers from text or boxed values that may be missing or malformed: such input gives the default
 * (0 when none is named) instead of an exception.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int parseInt(String text, int defaultValue) {
        return app.prefs.IntParser.parseInt(text, defaultValue);
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static long parseLong(String text, long defaultValue) {
        return app.prefs.IntParser.parseLongOrDefault(defaultValue, text);
    }

    public static long parseLong(String text) {
        return parseLong(text, 0L);
    }

    public static float parseFloat(String text, float defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String text) {
        return parseFloat(text, 0f);
    }

    public static double parseDouble(String text, double defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String text) {
        return parseDouble(text, 0d);
    }

    /** A number's int value, a text parsed, else 0. */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? 0 : parseInt(value.toString(), 0);
    }

    /** A number's long value, a text parsed, else 0. */
    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? 0L : parseLong(value.toString(), 0L);
    }

    public static long toLong(String text, long defaultValue) {
        return parseLong(text, defaultValue);
    }

    /** A number's float value, a text parsed, else 0. */
    public static float toFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        return value == null ? 0f : parseFloat(value.toString(), 0f);
    }
}
