/*
 * Declares one preference key, FAST_AD_SPLASH_CACHE, under the namespace AlraToApiCachePreference,
 * with an ApiSpCacheModel as its default. get and set delegate reading and writing to a shared
 * helper, and get() is get(null).
 */
package com.homework.fastad.util;

import androidx.annotation.NonNull;

import com.homework.alrato.cache.ApiSpCacheModel;
import com.meituan.robust.ChangeQuickRedirect;
import app.prefs.PreferenceHelper;

public enum AlraToApiCachePreference implements PreferenceHelper.DefaultedKey {
    /**
     * The default model is created once, when the enum loads, so getDefaultValue returns that same
     * instance each time, and changes made to it are seen by later callers.
     */
    FAST_AD_SPLASH_CACHE(new ApiSpCacheModel());
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Object defaultValue;

    AlraToApiCachePreference(Object obj) {
        this.defaultValue = obj;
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
        return "AlraToApiCachePreference";
    }

    public void set(Object obj) {
        androidx.appcompat.view.menu.a_2.b(this, obj);
    }
}
