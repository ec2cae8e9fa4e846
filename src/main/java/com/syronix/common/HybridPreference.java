package com.syronix.common;

import com.syronix.preference.PreferenceUtils;

/** Preference keys of the hybrid container, each with the value a read gives before anything was stored. */
public enum HybridPreference implements PreferenceUtils.PreferenceKey {
    /** Whether a hybrid page answers its actions from the app's action tables (the core action switch). */
    KEY_USE_NEW_HYBRID_SWITCH(false);

    private final Object defaultValue;

    HybridPreference(Object defaultValue) {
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
