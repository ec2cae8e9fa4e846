package com.dradenor.doraemon.utils;

import app.prefs.PreferenceHelper;

/**
 * The tracker's stored settings (read and written through PreferenceHelper): the files of the
 * downloaded tracker and rule configs, the tactics switch, the first launch marks and the last
 * device start-up time. Each lives in the namespace of this enum.
 */
public enum DoraemonPreference implements PreferenceHelper.DefaultedKey {
    DEVICE_STARTUP_TIME(0L),
    DORAEMON_FIRST_APP_LAUNCH(false),
    DORAEMON_RULE_CONFIG_FILE_NAME(""),
    DORAEMON_TACTICS_DISABLED(false),
    DORAEMON_TRACKER_CONFIG_FILE_NAME(""),
    LAUNCH_FIRST_DOTTED(0);

    private final Object defaultValue;

    DoraemonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The stored value read as the given type: Boolean, Integer, Long, String or an object. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Class cls) {
        if (cls == Boolean.class) {
            return (T) Boolean.valueOf(PreferenceHelper.getBoolean(this));
        } else if (cls == Integer.class) {
            return (T) Integer.valueOf(PreferenceHelper.getInt(this));
        } else if (cls == Long.class) {
            return (T) PreferenceHelper.getLong(this);
        } else if (cls == String.class) {
            return (T) PreferenceHelper.getString(this);
        }
        return (T) PreferenceHelper.getObject(this, cls);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
