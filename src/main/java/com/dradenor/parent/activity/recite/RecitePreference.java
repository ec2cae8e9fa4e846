package com.dradenor.parent.activity.recite;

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

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
