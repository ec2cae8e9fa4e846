/*
 * Declares one preference key with a null default, which reads and writes its value by passing
 * itself to a_2.
 */
package com.dradenor.parent.utils.photo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.prefs.PreferenceHelper;

public enum PhotoPreference implements PreferenceHelper.DefaultedKey {
    KEY_PHOTO_BLUR_IMAGES(null);
    
    private Object defaultValue;
    /**
     * Static, so it is shared by all constants; it is filled on the first getNameSpace call.
     */
    static String namespace;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getNameSpace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30524, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Falls back to the enum's simple class name, "PhotoPreference", and writes that same
        // value back on every call.
        String cached = namespace;
        if (cached == null) {
            cached = getDeclaringClass().getSimpleName();
        }
        namespace = cached;
        return cached;
    }


    PhotoPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public Object get(Class clazz) {
        return androidx.appcompat.view.menu.a_2.a(this, clazz);
    }

    public void set(Object value) {
        androidx.appcompat.view.menu.a_2.b(this, value);
    }

    /**
     * Shortcut that calls get(Class) with a null class.
     */
    public Object get() {
        return get(null);
    }
}
