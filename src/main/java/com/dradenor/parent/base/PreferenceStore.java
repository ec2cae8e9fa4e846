/*
 * Keeps string and int settings in one private SharedPreferences file, reached through a singleton
 * built lazily on the application from AppContext. Writes are applied asynchronously, while later
 * reads see the new value at once.
 */
package com.dradenor.parent.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContext;

/**
 * The app's key/value settings under plain string keys (launch counters, the stored cuid, the
 * chosen environment), kept in one SharedPreferences file of the application.
 */
public final class PreferenceStore {
    static final String FILE_NAME = "parent_preference_store";

    private static volatile PreferenceStore instance;

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking over the volatile field builds the store once. The first call needs
     * AppContext to already hold the application.
     */
    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(AppContext.getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * Returns defaultValue when the key is absent. getString is this same read under another name,
     * as setInt is for putInt.
     */
    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setInt(String key, int value) {
        putInt(key, value);
    }
}
