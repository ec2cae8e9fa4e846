package com.baidu.homework.common.utils;

import android.content.SharedPreferences;

/**
 * The name part of the app reads and writes enum-keyed preferences under; every call is handed on
 * to {@link PreferenceUtils}, so both names see the same stored values.
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static SharedPreferences getPreferences(String nameSpace) {
        return PreferenceUtils.getPreferences(nameSpace);
    }

    public static boolean contains(Enum<?> key) {
        return PreferenceUtils.contains(key);
    }

    public static void remove(Enum<?> key) {
        PreferenceUtils.remove(key);
    }

    public static boolean getBoolean(Enum<?> key) {
        return PreferenceUtils.getBoolean(key);
    }

    /** Same as {@link #getBoolean}. */
    public static boolean e(Enum<?> key) {
        return PreferenceUtils.getBoolean(key);
    }

    public static int getInt(Enum<?> key) {
        return PreferenceUtils.getInt(key);
    }

    public static long getLong(Enum<?> key) {
        return PreferenceUtils.getLong(key);
    }

    public static String getString(Enum<?> key) {
        return PreferenceUtils.getString(key);
    }

    /** The value as the type of the key's default. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Enum<?> key) {
        return (T) PreferenceUtils.getValue(key);
    }

    public static Object getValue(Enum<?> key) {
        return PreferenceUtils.getValue(key);
    }

    public static Object getTypedValue(Enum<?> key, Class<?> type) {
        return PreferenceUtils.getTypedValue(key, type);
    }

    public static void setValue(Enum<?> key, Object value) {
        PreferenceUtils.setValue(key, value);
    }

    public static void setBoolean(Enum<?> key, boolean value) {
        PreferenceUtils.setBoolean(key, value);
    }

    public static void setInt(Enum<?> key, int value) {
        PreferenceUtils.setInt(key, value);
    }

    public static void setLong(Enum<?> key, long value) {
        PreferenceUtils.setLong(key, value);
    }

    public static void setString(Enum<?> key, String value) {
        PreferenceUtils.setString(key, value);
    }

    public static void setObject(Enum<?> key, Object value) {
        PreferenceUtils.setObject(key, value);
    }

    public static void putBoolean(Enum<?> key, boolean value) {
        PreferenceUtils.setBoolean(key, value);
    }

    public static void putInt(Enum<?> key, int value) {
        PreferenceUtils.setInt(key, value);
    }

    public static void putLong(Enum<?> key, long value) {
        PreferenceUtils.setLong(key, value);
    }

    public static void putString(Enum<?> key, String value) {
        PreferenceUtils.setString(key, value);
    }

    /** Same as {@link #setBoolean}. */
    public static void a(Enum<?> key, boolean value) {
        PreferenceUtils.setBoolean(key, value);
    }

    public static void put(Enum<?> key, boolean value) {
        PreferenceUtils.setBoolean(key, value);
    }

    public static void put(Enum<?> key, int value) {
        PreferenceUtils.setInt(key, value);
    }

    public static void put(Enum<?> key, long value) {
        PreferenceUtils.setLong(key, value);
    }

    public static void put(Enum<?> key, float value) {
        PreferenceUtils.setFloat(key, value);
    }

    public static void put(Enum<?> key, String value) {
        PreferenceUtils.setString(key, value);
    }
}
