package com.dradenor.voice.audio_model;

import app.prefs.PreferenceHelper;

/**
 * Preference keys of the speech models: whether the on-device evaluation was used, and the
 * stored description (files, md5) of the Chinese and the English model.
 */
public enum ModelPreference implements PreferenceHelper.DefaultedKey {
    VOICE_NATIVE_USED(false),
    VOICE_ZYB_ZH_RES(""),
    VOICE_ZYB_EN_RES("");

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
