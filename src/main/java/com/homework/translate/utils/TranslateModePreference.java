package com.homework.translate.utils;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Preference keys of the translate pages; each constant carries its default value.
 */
public enum TranslateModePreference implements PreferenceUtils.PreferenceKey {
    /** Whether the gesture guide of the reading page has been shown. */
    KEY_READING_GESTURE_GUIDE(false),
    /** When the user last closed the ad card's diversion by hand (milliseconds). */
    KEY_ADCARD_DIVERSION_MANUAL_CLOSE_DATE(0L);

    private final Object defaultValue;

    TranslateModePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "TranslateModePreference";
    }
}
