package com.baidu.homework.common.utils;

/**
 * Value access of preference keys that read and write themselves: hands on to {@link PreferenceUtils}.
 */
public final class PreferenceValues {

    private PreferenceValues() {
    }

    /** The key's value as the type of its default. */
    public static Object a(Enum<?> key) {
        return PreferenceUtils.getValue(key);
    }

    /** The key's value read as the given class. */
    public static Object b(Enum<?> key, Class<?> type) {
        return PreferenceUtils.getTypedValue(key, type);
    }

    /** Stores the value with the type it has; null removes the key. */
    public static void c(Enum<?> key, Object value) {
        PreferenceUtils.setValue(key, value);
    }
}
