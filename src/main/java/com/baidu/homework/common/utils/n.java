package com.baidu.homework.common.utils;

/**
 * Short-named preference access: a writes, b reads a long, c an int, d a string, e a boolean,
 * a(key, class) an object stored as JSON. Every call is handed on to {@link PreferenceUtils}.
 */
public final class n {

    private n() {
    }

    /** A preference key of this access. */
    public interface a_2 extends PreferenceUtils.PreferenceKey {
    }

    public static void a(Enum<?> key, boolean value) {
        PreferenceUtils.setBoolean(key, value);
    }

    public static void a(Enum<?> key, int value) {
        PreferenceUtils.setInt(key, value);
    }

    public static void a(Enum<?> key, long value) {
        PreferenceUtils.setLong(key, value);
    }

    public static void a(Enum<?> key, String value) {
        PreferenceUtils.setString(key, value);
    }

    /** Stores the object as JSON; null removes the key. */
    public static void a(Enum<?> key, Object value) {
        PreferenceUtils.setObject(key, value);
    }

    public static <E> E a(Enum<?> key, Class<E> type) {
        return PreferenceUtils.getObject(key, type);
    }

    public static long b(Enum<?> key) {
        return PreferenceUtils.getLong(key);
    }

    public static int c(Enum<?> key) {
        return PreferenceUtils.getInt(key);
    }

    public static String d(Enum<?> key) {
        return PreferenceUtils.getString(key);
    }

    public static boolean e(Enum<?> key) {
        return PreferenceUtils.getBoolean(key);
    }
}
