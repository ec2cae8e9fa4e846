package com.dradenor.parent.activity.dictation;

import androidx.annotation.NonNull;

import app.prefs.PreferenceHelper;

/**
 * The dictation textbook choice (grade and book, GradeUtil) and settings: how often each word is read (twice until set), the order (0 as listed, 1 shuffled), the screen light (0 keeps it on), the pause between words in seconds, and whether the settings guide was shown.
 */
public enum DictationPreference implements PreferenceHelper.DefaultedKey {
    KEY_GRADE_INFO(null),
    KEY_BOOK_INFO(null),
    KEY_SETTING_READ_COUNT(2),
    KEY_SETTING_READ_ORDER(0),
    KEY_SETTING_READ_LIGHT(0),
    KEY_SETTING_READ_INTERVAL_TIME(5),
    KEY_SETTING_GUIDE_SHOWED(false);

    private final Object defaultValue;

    DictationPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The stored value read as the given type: Boolean, Integer, Long, Float, String or an object. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Class cls) {
        if (cls == Boolean.class) {
            return (T) Boolean.valueOf(PreferenceHelper.getBoolean(this));
        } else if (cls == Integer.class) {
            return (T) Integer.valueOf(PreferenceHelper.getInt(this));
        } else if (cls == Long.class) {
            return (T) PreferenceHelper.getLong(this);
        } else if (cls == Float.class) {
            return (T) Float.valueOf(PreferenceHelper.getFloat(this));
        } else if (cls == String.class) {
            return (T) PreferenceHelper.getString(this);
        }
        return (T) PreferenceHelper.getObject(this, cls);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @NonNull
    @Override
    public String getNameSpace() {
        return getDeclaringClass().getSimpleName();
    }
}
