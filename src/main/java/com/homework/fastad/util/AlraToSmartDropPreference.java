/*
 * Declares one preference key, FAST_AD_SMART_DROP_DATA, in the AlraToSmartDropPreference
 * namespace, reading and writing through the same helper calls as the other preference enums.
 */
package com.homework.fastad.util;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import app.prefs.PreferenceHelper;

public enum AlraToSmartDropPreference implements PreferenceHelper.DefaultedKey {
    /**
     * Its default is null, so callers of getDefaultValue must handle null.
     */
    FAST_AD_SMART_DROP_DATA(null);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Object defaultValue;

    AlraToSmartDropPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return get(null);
    }

    @Override
    public Object get(Class cls) {
        return androidx.appcompat.view.menu.a_2.a(this, cls);
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    @NonNull
    public String getNameSpace() {
        return "AlraToSmartDropPreference";
    }

    public void set(Object obj) {
        androidx.appcompat.view.menu.a_2.b(this, obj);
    }
}
