/*
 * Declares preference keys as enum constants that each carry a default value, and routes reads and
 * writes through an external helper with the constant as the key; every key's namespace is the
 * enum's simple class name.
 */
package com.homework.searchai.utils;

import app.prefs.PreferenceHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum SearchAIPreference implements PreferenceHelper.DefaultedKey {

    /**
     * The sole key, whose default is an empty string.
     */
    KEY_SP_SDK_VERSION(""),;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so one cached namespace is shared by all constants once any of them computes it.
     */
    static String namespace;

    private Object defaultValue;

    SearchAIPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get(Class type) {
        return androidx.appcompat.view.menu.a_2.a(this, type);
    }

    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5376, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lazily fills the cache: the first call stores the simple class name, and later calls
        // reuse it.
        String currentNamespace = SearchAIPreference.namespace;
        if (currentNamespace == null) {
            currentNamespace = getDeclaringClass().getSimpleName();
        }
        SearchAIPreference.namespace = currentNamespace;
        return currentNamespace;
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    public void set(Object value) {
        androidx.appcompat.view.menu.a_2.b(this, value);
    }

    /**
     * Shorthand that passes a null type to get(Class).
     */
    public Object get() {
        return get(null);
    }
}
