package com.baidu.homework.activity.live.index;

import com.baidu.homework.livecommon.ui.PrefsHelper;

/** Preference keys of the live home page: the name of the grade the user chose (empty until one is stored). */
public enum LivePreference implements PrefsHelper.PrefKey {
    KEY_LIVE_GRADE_NAME("");

    private final Object defaultValue;

    LivePreference(Object defaultValue) {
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
