package com.baidu.device.utils;

import androidx.appcompat.view.menu.a_2;

import app.prefs.PreferenceHelper;

/**
 * Preference keys of the device id: the id last found or made for this device (empty by default).
 */
public enum DevicePreference implements PreferenceHelper.DefaultedKey {

    KEY_DEVICE_ID("");

    private final Object defaultValue;

    DevicePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get(Class type) {
        return a_2.a(this, type);
    }

    @Override
    public String getNameSpace() {
        return getDeclaringClass().getSimpleName();
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }
}
