/*
 * Enum of push-related preference keys, each holding its own default value, with reads and writes
 * passed to a_2.a and a_2.b along with the key itself. All four keys report the same namespace
 * from getNameSpace.
 */
package com.homework.lib_techain_push;

import androidx.appcompat.view.menu.a_2;

import com.meituan.robust.ChangeQuickRedirect;

import app.prefs.PreferenceHelper;

public enum PushPreferences implements PreferenceHelper.DefaultedKey {
    /**
     * Register time defaults to -1L; the three token keys default to empty strings.
     */
    PUSH_UMENG_REGISTER_TIME(-1L),
    PUSH_UMENG_REGISTERED_DEVICE_TOKEN(""),
    PUSH_UMENG_DEVICE_TOKEN(""),
    PUSH_HONOUR_TOKEN("");

    public static ChangeQuickRedirect changeQuickRedirect;
    private Object defaultObj;

    PushPreferences(Object obj) {
        this.defaultObj = obj;
    }

    @Override
    public Object get(Class cls) {
        return a_2.a(this, cls);
    }

    @Override
    public Object getDefaultValue() {
        return defaultObj;
    }

    @Override
    public String getNameSpace() {
        return "GameFeedPreferences";
    }

    public void set(Object obj) {
        a_2.b(this, obj);
    }

    /**
     * The no-argument get passes null as the class argument.
     */
    public Object get() {
        return get(null);
    }
}
