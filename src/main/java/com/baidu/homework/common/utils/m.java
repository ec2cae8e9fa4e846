package com.baidu.homework.common.utils;

/**
 * Short-named preference access: a writes, d reads a string. Handed on to {@link PreferenceUtils}.
 */
public final class m {

    private m() {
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

    public static String d(Enum<?> key) {
        return PreferenceUtils.getString(key);
    }
}
