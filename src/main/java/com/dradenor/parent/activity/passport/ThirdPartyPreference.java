/*
 * Defines six preference keys, each holding the default its constructor received and reporting the
 * namespace "ThirdPartyPreference"; get, get(Class) and set hand the constant itself to
 * PreferenceValues, so every read and write is keyed by the constant.
 */
package com.dradenor.parent.activity.passport;

import com.meituan.robust.ChangeQuickRedirect;

public enum ThirdPartyPreference implements com.baidu.homework.common.utils.TypedPreferenceKeys.b_2 {
    WX_CODE(""),
    WX_STATE(""),
    QQ_ACCESS_TOKEN(""),
    QQ_OPEN_ID(""),
    QQ_EXPIRES_IN(""),
    /**
     * LOGIN_TYPE is the only key with an Integer default; the other five default to an empty
     * string.
     */
    LOGIN_TYPE(0);

    public static ChangeQuickRedirect changeQuickRedirect;
    private Object defaultValue;

    ThirdPartyPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return com.baidu.homework.common.utils.PreferenceValues.a(this);
    }

    @Override
    public Object get(Class cls) {
        return com.baidu.homework.common.utils.PreferenceValues.b(this, cls);
    }

    public void set(Object value) {
        com.baidu.homework.common.utils.PreferenceValues.c(this, value);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "ThirdPartyPreference";
    }
}
