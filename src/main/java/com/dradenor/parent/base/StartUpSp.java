/*
 * Holds boolean, int and string start-up values in their own private SharedPreferences file, apart
 * from the general settings store, through a singleton created on first use from the application.
 */
package com.dradenor.parent.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContext;

/**
 * The app's start-up flags and values (first start, one-time reports, the OAID), kept in their own preferences
 * file so that they can be read early in the start.
 */
public final class StartUpSp {
    private static final String FILE_NAME = "start_up_sp";
    private static volatile StartUpSp instance;

    private final SharedPreferences preferences;

    private StartUpSp(Context context) {
        this.preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Built once under double-checked locking on the volatile field. AppContext must already hold
     * the application on the first call.
     */
    public static StartUpSp getInstance() {
        if (instance == null) {
            synchronized (StartUpSp.class) {
                if (instance == null) {
                    instance = new StartUpSp(AppContext.getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * Each getter returns its default when the key is missing. Reading a key that was stored as
     * another type throws ClassCastException.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * apply updates the in-memory values at once and writes the file in the background, so the
     * next read sees the write even before it is on disk.
     */
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
