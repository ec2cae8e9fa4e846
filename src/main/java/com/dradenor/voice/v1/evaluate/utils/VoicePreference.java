package com.dradenor.voice.v1.evaluate.utils;

import app.prefs.PreferenceHelper;

/**
 * Preference keys of the speech engine: the least system version and memory (MB) the cloud
 * config asks of the on-device evaluation.
 */
public enum VoicePreference implements PreferenceHelper.DefaultedKey {
    NATIVE_EVALUATE_MIN_SDK_VERSION(0),
    NATIVE_EVALUATE_MIN_MEMORY_SIZE(0);

    private final Object defaultValue;

    VoicePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "VoicePreference";
    }

    @Override
    public Object get(Class type) {
        return PreferenceHelper.getObject(this, type);
    }
}
