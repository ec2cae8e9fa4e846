package com.homework.alrato.util;

import androidx.annotation.NonNull;

import app.prefs.PreferenceHelper;

/**
 * Preference keys of the ad strategy: the strategy config namespace that the preload provider
 * warms, the dynamic waterfall model, the compliance limit and the shake-ad shield switch that the
 * page's plugin sets.
 */
public enum AlraToPreference implements PreferenceHelper.DefaultedKey {
    AD_STRATEGY_CONFIG(null),
    FAST_DYNAMICS_WATERFALL_MODEL(null),
    AD_Compliance_LIMIT(false),
    FAST_AD_SHIELD_SHAKE(0);

    private final Object defaultValue;

    AlraToPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get(Class cls) {
        return androidx.appcompat.view.menu.a_2.a(this, cls);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    @NonNull
    public String getNameSpace() {
        return "AlraToPreference";
    }
}
