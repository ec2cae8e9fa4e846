package com.baidu.homework.activity.live.preference;

import com.baidu.homework.livecommon.ui.PrefsHelper;

/**
 * Preference keys of the live home page, each with the value a read gives before anything was stored: how
 * often the live tab was opened, and whether the user has bought a course (set when the page hears so).
 */
public enum LiveBaseWorkPreference implements PrefsHelper.PrefKey {
    KEY_APP_LAUNCH_TIME(0),
    KEY_LIVE_BUYING_USER(false);

    private final Object defaultValue;

    LiveBaseWorkPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return getDeclaringClass().getSimpleName();
    }
}
