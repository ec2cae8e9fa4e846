package com.dradenor.parent.activity.recite;

import androidx.annotation.NonNull;

import app.prefs.PreferenceHelper;

/**
 * The recitation screens' stored settings: the chosen grade and book, and whether the review and sound tips were shown (the sound tip counts its showings).
 */
public enum RecitePreference implements PreferenceHelper.DefaultedKey {
    KEY_GRADE_INFO(null),
    KEY_BOOK_INFO(null),
    KEY_TIP_REVIEW(false),
    KEY_TIP_SOUND(0);

    private final Object defaultValue;

    RecitePreference(Object defaultValue) {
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
