package com.syronix.common;

import settings.DebugSettings;

/** The hybrid library's debug switches (1 on, 0 off). */
public enum CommonFlag implements DebugSettings.Key {
    /** Remote debugging of the hybrid pages' web views. */
    HYBRID_USE_DEBUGGING_ENABLED(0);

    private final Object defaultValue;

    CommonFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
