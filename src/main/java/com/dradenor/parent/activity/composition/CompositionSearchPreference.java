package com.dradenor.parent.activity.composition;

import androidx.annotation.NonNull;

import app.prefs.PreferenceHelper;

/**
 * The essay search's stored state: the Chinese and English search histories (JSON lists), whether the first search has been made, and the grade and exam filter items picked first.
 */
public enum CompositionSearchPreference implements PreferenceHelper.DefaultedKey {
    IS_FIRST_TIME_SEARCH(true),
    SEARCH_HISTORY_CHINESE(""),
    SEARCH_HISTORY_ENGLISH(""),
    SEARCH_INITIAL_CLASS_FILTER_ITEM(""),
    SEARCH_INITIAL_ENTRANCE_EXAM_FILTER_ITEM("");

    private final Object defaultValue;

    CompositionSearchPreference(Object defaultValue) {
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
