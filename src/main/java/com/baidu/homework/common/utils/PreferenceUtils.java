package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContext;
import com.google.gson.Gson;

/**
 * The app's typed SharedPreferences access. Each key is an enum constant that implements
 * {@link PreferenceKey}: its namespace picks the preference file
 * ("com.baidu.homework.Preference." + namespace, the file app.prefs.PreferenceHelper uses too) and
 * the constant's name is the stored key. A read of a key that holds nothing gives the key's default
 * value.
 */
public class PreferenceUtils {

    private static final String FILE_PREFIX = "com.baidu.homework.Preference.";
    private static final Gson GSON = new Gson();

    /** A preference key: the namespace (file) it lives in and the value a read gives before any write. */
    public interface PreferenceKey {
        String getNameSpace();

        Object getDefaultValue();
    }

    protected PreferenceUtils() {
    }

    /** The preference file of one namespace. */
    public static SharedPreferences getPreferences(String nameSpace) {
        Context context = AppContext.getApplication();
        return context.getSharedPreferences(FILE_PREFIX + nameSpace, Context.MODE_PRIVATE);
    }

    static SharedPreferences preferencesOf(Enum<?> key) {
        return getPreferences(((PreferenceKey) key).getNameSpace());
    }

    static Object defaultOf(Enum<?> key) {
        return ((PreferenceKey) key).getDefaultValue();
    }

    /** True when a value is stored for the key; a key that only has its default is absent. */
    public static boolean contains(Enum<?> key) {
        return preferencesOf(key).contains(key.name());
    }

    public static boolean hasKey(Enum<?> key) {
        return contains(key);
    }

    public static void remove(Enum<?> key) {
        preferencesOf(key).edit().remove(key.name()).apply();
    }

    /** Drops the stored value, so that reads give the key's default again. */
    public static void resetToDefault(Enum<?> key) {
        remove(key);
    }

    public static boolean getBoolean(Enum<?> key) {
        SharedPreferences preferences = preferencesOf(key);
        if (preferences.contains(key.name())) {
            return preferences.getBoolean(key.name(), false);
        }
        Object defaultValue = defaultOf(key);
        return defaultValue != null && (Boolean) defaultValue;
    }

    public static int getInt(Enum<?> key) {
        SharedPreferences preferences = preferencesOf(key);
        if (preferences.contains(key.name())) {
            return preferences.getInt(key.name(), 0);
        }
        Object defaultValue = defaultOf(key);
        return defaultValue != null ? ((Number) defaultValue).intValue() : 0;
    }

    public static long getLong(Enum<?> key) {
        SharedPreferences preferences = preferencesOf(key);
        if (preferences.contains(key.name())) {
            return preferences.getLong(key.name(), 0L);
        }
        Object defaultValue = defaultOf(key);
        return defaultValue != null ? ((Number) defaultValue).longValue() : 0L;
    }

    public static float getFloat(Enum<?> key) {
        SharedPreferences preferences = preferencesOf(key);
        if (preferences.contains(key.name())) {
            return preferences.getFloat(key.name(), 0f);
        }
        Object defaultValue = defaultOf(key);
        return defaultValue != null ? ((Number) defaultValue).floatValue() : 0f;
    }

    /** The stored string; with nothing stored the default, which may be null. */
    public static String getString(Enum<?> key) {
        SharedPreferences preferences = preferencesOf(key);
        if (preferences.contains(key.name())) {
            return preferences.getString(key.name(), null);
        }
        Object defaultValue = defaultOf(key);
        return defaultValue != null ? defaultValue.toString() : null;
    }

    /** The value stored as JSON by {@link #setObject}, or the key's default when none is stored. */
    @SuppressWarnings("unchecked")
    public static <E> E getObject(Enum<?> key, Class<E> type) {
        SharedPreferences preferences = preferencesOf(key);
        if (preferences.contains(key.name())) {
            return GSON.fromJson(preferences.getString(key.name(), null), type);
        }
        return (E) defaultOf(key);
    }

    public static void setBoolean(Enum<?> key, boolean value) {
        preferencesOf(key).edit().putBoolean(key.name(), value).apply();
    }

    public static void setInt(Enum<?> key, int value) {
        preferencesOf(key).edit().putInt(key.name(), value).apply();
    }

    public static void setLong(Enum<?> key, long value) {
        preferencesOf(key).edit().putLong(key.name(), value).apply();
    }

    public static void setFloat(Enum<?> key, float value) {
        preferencesOf(key).edit().putFloat(key.name(), value).apply();
    }

    public static void setString(Enum<?> key, String value) {
        preferencesOf(key).edit().putString(key.name(), value).apply();
    }

    /** Stores the object as JSON; null removes the key. */
    public static void setObject(Enum<?> key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        setString(key, GSON.toJson(value));
    }

    public static void putBoolean(Enum<?> key, boolean value) {
        setBoolean(key, value);
    }

    public static void putInt(Enum<?> key, int value) {
        setInt(key, value);
    }

    public static void putLong(Enum<?> key, long value) {
        setLong(key, value);
    }

    public static void putString(Enum<?> key, String value) {
        setString(key, value);
    }

    public static void put(Enum<?> key, boolean value) {
        setBoolean(key, value);
    }

    public static void put(Enum<?> key, int value) {
        setInt(key, value);
    }

    public static void put(Enum<?> key, long value) {
        setLong(key, value);
    }

    public static void put(Enum<?> key, float value) {
        setFloat(key, value);
    }

    public static void put(Enum<?> key, String value) {
        setString(key, value);
    }

    /**
     * The value read as the type of the key's default (Boolean, Integer, Long, Float or String); a
     * key whose default is null or of another type reads as its stored string.
     */
    public static Object getValue(Enum<?> key) {
        Object defaultValue = defaultOf(key);
        return getTypedValue(key, defaultValue == null ? String.class : defaultValue.getClass());
    }

    /** The value read as the given type; other classes than the simple types are read as JSON. */
    public static Object getTypedValue(Enum<?> key, Class<?> type) {
        if (type == Boolean.class || type == boolean.class) {
            return getBoolean(key);
        } else if (type == Integer.class || type == int.class) {
            return getInt(key);
        } else if (type == Long.class || type == long.class) {
            return getLong(key);
        } else if (type == Float.class || type == float.class) {
            return getFloat(key);
        } else if (type == String.class) {
            return getString(key);
        }
        return getObject(key, type);
    }

    /** Stores the value with the type it has: simple types as themselves, others as JSON; null removes. */
    public static void setValue(Enum<?> key, Object value) {
        if (value instanceof Boolean) {
            setBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            setInt(key, (Integer) value);
        } else if (value instanceof Long) {
            setLong(key, (Long) value);
        } else if (value instanceof Float) {
            setFloat(key, (Float) value);
        } else if (value instanceof String) {
            setString(key, (String) value);
        } else {
            setObject(key, value);
        }
    }
}
