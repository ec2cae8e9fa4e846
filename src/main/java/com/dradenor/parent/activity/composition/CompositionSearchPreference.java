package com.dradenor.parent.activity.composition;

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

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
