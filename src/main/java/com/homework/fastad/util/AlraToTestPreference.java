/*
 * Declares three preference keys in the AlraToTestPreference namespace, each with its own default:
 * FAST_AD_APP_ID and FAST_AD_ADN_ID hold Strings, the second being all, and FAST_AD_RDQA_SKIP
 * holds Boolean false. Reads and writes go through the same helper calls as the other preference
 * enums.
 */
package com.homework.fastad.util;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import app.prefs.PreferenceHelper;

public enum AlraToTestPreference implements PreferenceHelper.DefaultedKey {
    FAST_AD_APP_ID(""),
    FAST_AD_ADN_ID("all"),
    FAST_AD_RDQA_SKIP(false);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Object defaultValue;

    AlraToTestPreference(Object obj) {
        this.defaultValue = obj;
    }

    /**
     * Passes a null class to get(Class).
     */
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
        return "AlraToTestPreference";
    }

    public void set(Object obj) {
        androidx.appcompat.view.menu.a_2.b(this, obj);
    }
}
