package com.dradenor.lib;

import app.prefs.PreferenceHelper;

/**
 * Preference keys of the base library (network scheme, image format, server time offset), each
 * with the value a read gives before anything was stored. HTTPS is on unless turned off.
 */
public enum LibPreference implements PreferenceHelper.DefaultedKey {
    HTTPS(true),
    FORCE_HTTP_DAY(0),
    USE_WEBP(false),
    KEY_LOCAL_TIME_OFFSET(0L);

    private final Object defaultValue;

    LibPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The stored value read as the given type: Boolean, Integer, Long or an object. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Class cls) {
        if (cls == Boolean.class) {
            return (T) Boolean.valueOf(PreferenceHelper.getBoolean(this));
        } else if (cls == Integer.class) {
            return (T) Integer.valueOf(PreferenceHelper.getInt(this));
        } else if (cls == Long.class) {
            return (T) PreferenceHelper.getLong(this);
        }
        return (T) PreferenceHelper.getObject(this, cls);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
