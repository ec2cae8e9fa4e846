package com.dradenor.recognition.model;

import app.prefs.PreferenceHelper;

/**
 * Preference keys of the handwriting recognition models: the md5 of the installed digit and
 * Chinese models, and the day of the year each was last checked for an update.
 */
public enum ModelPreference implements PreferenceHelper.DefaultedKey {
    HAND_WRITE_MODEL_MD5(""),
    HAND_WRITE_MODEL_CHINESE_MD5(""),
    HAND_WRITE_MODEL_CHECK_DATE(-1),
    CHINESE_HAND_WRITE_MODEL_CHECK_DATE(-1);

    private final Object defaultValue;

    ModelPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "ModelPreference";
    }

    @Override
    public Object get(Class type) {
        return PreferenceHelper.getObject(this, type);
    }
}
