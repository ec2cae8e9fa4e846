package com.dradenor.parent.activity.dictation;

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

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
