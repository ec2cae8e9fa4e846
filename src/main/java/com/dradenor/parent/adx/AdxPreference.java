package com.dradenor.parent.adx;

import app.prefs.PreferenceHelper;

/**
 * The ADX ads' preference keys: the cached splash ads, the cached home-page ads and the last home
 * pop-up ad's URL, each with the value that a read gives before anything was stored.
 */
public enum AdxPreference implements PreferenceHelper.DefaultedKey {
    ADX_LAST_INDEX_ADURL(""),
    KEY_ADX_CACHE_DATA(null),
    KEY_INDEX_ADX_CACHE_DATA(null);

    private final Object defaultValue;

    AdxPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The stored value read as the given type: String or an object. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Class cls) {
        if (cls == String.class) {
            return (T) PreferenceHelper.getString(this);
        }
        return (T) PreferenceHelper.getObject(this, cls);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
