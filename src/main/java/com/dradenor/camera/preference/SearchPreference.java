package com.dradenor.camera.preference;

import app.prefs.PreferenceHelper;

/**
 * Preference keys of the camera screen's modes: the sub tab last picked in each mode (0 = the
 * first), whether the correct mode's multi-page red dot and the many-questions guide were shown.
 * Each constant carries its default value.
 */
public enum SearchPreference implements PreferenceHelper.DefaultedKey {
    LAST_CORRECT_TYPE(0),
    LAST_PIC_SEARCH_TYPE(0),
    LAST_ENGLISH_TRANSLATE_TYPE(0),
    LAST_ENGLISH_TRANSLATE_SWITCHER_TYPE(0),
    LAST_WRONG_RETRAINING_TYPE(0),
    CAMERA_CORRECT_TYPE_MULTI_RED_DOT_HAS_SHOW(false),
    IS_SHOW_MANY_GUIDE(false);

    private final Object defaultValue;

    SearchPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "CameraSearchPreference";
    }
}
