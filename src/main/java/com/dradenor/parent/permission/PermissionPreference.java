package com.dradenor.parent.permission;

import app.prefs.PreferenceHelper;

/**
 * Preference keys of the permission flow: whether the user chose "deny, don't ask again" for a
 * permission, and whether the camera permission tip was shown. All are false until set.
 */
public enum PermissionPreference implements PreferenceHelper.DefaultedKey {
    INIT_PERMISSION_ALWAYS_DENY(false),
    PERMISSION_CAMERA_ALWAYS_DENY(false),
    PERMISSION_STORAGE_ALWAYS_DENY(false),
    PERMISSION_RECORD_VIDEO_ALWAYS_DENY(false),
    PERMISSION_READ_PHONE_ALWAYS_DENY(false),
    CAMERA_PERMISSION_TIPPED(false);

    private final Object defaultValue;

    PermissionPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The stored flag (every key here holds a boolean). */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(Class cls) {
        return (T) Boolean.valueOf(PreferenceHelper.getBoolean(this));
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
