package com.dradenor.camera.statics;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Preference keys of the camera SDK: whether the camera permission hint dialog and the crop guide
 * have been shown (each is shown once). Each constant carries its default value.
 */
public enum CameraSDKPreference implements PreferenceUtils.PreferenceKey {
    CAMERA_PERMISSION_HINT_DIALOG_IS_SHOW(false),
    KEY_CROP_HAVE_SHOW_CROP_GUIDE(false);

    private final Object defaultValue;

    CameraSDKPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "CameraSDKPreference";
    }
}
