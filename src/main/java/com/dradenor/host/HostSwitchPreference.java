/*
 * Defines the single preference key KEY_MULTI_HOSTS in the "HostSwitchPreference" namespace, whose
 * get and set pass the enum constant itself as the key to PreferenceUtils.
 */
package com.dradenor.host;

import com.baidu.homework.common.utils.PreferenceUtils;

import com.meituan.robust.ChangeQuickRedirect;


public enum HostSwitchPreference implements PreferenceUtils.PreferenceKey {
    /**
     * Its default is null, which getDefaultValue returns.
     */
    KEY_MULTI_HOSTS(null),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getNameSpace() {
        return "HostSwitchPreference";
    }

    private Object defaultValue;

    HostSwitchPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    public Object get(Class cls) {
        // A null class reads the untyped value; any other class goes through getTypedValue with
        // that class.
        return cls == null ? PreferenceUtils.getValue(this) : PreferenceUtils.getTypedValue(this, cls);
    }

    public Object get() {
        // The typed local variable selects the get(Class) overload with a null class, so the
        // untyped read runs.
        Class cls = null;
        return this.get(cls);
    }

    public void set(Object value) {
        PreferenceUtils.setValue(this, value);
    }
}
