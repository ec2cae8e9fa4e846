package com.dradenor.parent.utils.abtest;

import com.baidu.homework.common.utils.PreferenceUtils;

import app.prefs.PreferenceHelper;

/**
 * Switches that the AB test result stores (AbTestSwitchProcessor writes them by server mark) and
 * the pages read. A key with nothing stored reads as 0.
 */
public enum AbTestPreference implements PreferenceHelper.DefaultedKey {
    /** The smart-explanation entrance of the correction result ("zhiNengJiangjieRuKou"). */
    KEY_EXPLAIN_ENTRANCE(null);

    private final Object defaultValue;

    AbTestPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return getDeclaringClass().getSimpleName();
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Class cls) {
        return (T) PreferenceHelper.getTypedValue(this, cls);
    }
}
