package com.baidu.homework.common.preference;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Preference keys of the live course pages, each with the value a read gives before anything was
 * stored: the first entry to the live tab (true until the guide was shown) and the marked courses
 * (none).
 */
public enum LiveSaleWorkPreference implements PreferenceUtils.PreferenceKey {
    KEY_LIVE_IS_FIRST_ENTER(true),
    KEY_LIVE_COURSE_MARK(null);

    private final Object defaultValue;

    LiveSaleWorkPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "LiveSaleWorkPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
