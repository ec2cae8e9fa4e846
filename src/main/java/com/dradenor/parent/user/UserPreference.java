/*
 * Preference key enum holding one Boolean flag, USER_GRADE_IS_SET, which defaults to false. Reads
 * and writes go through helpers in androidx.appcompat.view.menu.a_2, and every key's namespace is
 * the enum's simple class name.
 */
package com.dradenor.parent.user;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.PreferenceRegistry;

import app.prefs.PreferenceHelper;

@PreferenceRegistry.PreserveOnClear
public enum UserPreference implements PreferenceHelper.DefaultedKey {
    USER_GRADE_IS_SET(false);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all constants and filled in lazily by getNameSpace.
     */
    static String namespace;
    private Object defaultValue;

    UserPreference(Object obj) {
        this.defaultValue = obj;
    }

    public Object get() {
        return get(null);
    }

    @Override
    public Object get(Class type) {
        return androidx.appcompat.view.menu.a_2.a(this, type);
    }

    public void set(Object obj) {
        androidx.appcompat.view.menu.a_2.b(this, obj);
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public String getNameSpace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29753, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Caching the name at first use means later calls return the stored string;
        // getDeclaringClass gives the enum class even for a constant with its own body, so the
        // value is always "UserPreference".
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }
}
