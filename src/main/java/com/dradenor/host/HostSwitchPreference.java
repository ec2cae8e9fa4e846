package com.dradenor.host;

import af.PreferenceStore;

import com.meituan.robust.ChangeQuickRedirect;

import x5.Preference;

/**
 * Preference key stored under the "HostSwitchPreference" namespace; KEY_MULTI_HOSTS has a null
 * default, so reads before any set return whatever the store yields for null.
 */
public enum HostSwitchPreference implements Preference.PreferenceKey {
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

    @Override
    public Object get(Class cls) {
        return PreferenceStore.getValue(this, cls);
    }

    public Object get() {
        // The typed local picks the get(Class) overload; passing a bare null would be ambiguous to
        // no one but reads clearer.
        Class cls = null;
        return this.get(cls);
    }

    public void set(Object value) {
        PreferenceStore.setValue(this, value);
    }
}
