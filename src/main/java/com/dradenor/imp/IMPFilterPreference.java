package com.dradenor.imp;

import app.prefs.PreferenceHelper;

/**
 * The IMP page's stored values: FILTER_ADX_VERSION is the version of the ADX filter list that the last ad
 * answer carried, sent back with the next ad request.
 */
public enum IMPFilterPreference implements PreferenceHelper.DefaultedKey {
    FILTER_ADX_VERSION(0);

    private final Object defaultValue;

    IMPFilterPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get(Class type) {
        return androidx.appcompat.view.menu.a_2.a(this, type);
    }

    @Override
    public String getNameSpace() {
        return getDeclaringClass().getSimpleName();
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
