/*
 * Declares one preference key, KEY_YONGSTER_STATUS, whose default value is -1, for use with
 * PreferenceHelper. Reads and writes go to a_2 with the key itself as the first argument. The
 * key's namespace is the enum's simple class name, built on first use.
 */
package com.dradenor.api.config;

import androidx.appcompat.view.menu.a_2;

import app.prefs.PreferenceHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum YongsterStatusPreference implements PreferenceHelper.DefaultedKey {
    KEY_YONGSTER_STATUS(-1);

    public static ChangeQuickRedirect changeQuickRedirect;
    static String namespace;
    private Object defaultValue;

    private YongsterStatusPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        // If a patch handles this method, its result is returned and the code below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11112, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The static cache is shared by every constant, so the name is built only once; with the
        // single constant here it is "YongsterStatusPreference".
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    @Override
    public Object get(Class cls) {
        return a_2.a(this, cls);
    }

    public Object get() {
        return get(null);
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    public void set(Object var) {
        a_2.b(this, var);
    }
}
