/*
 * Preference keys with their default values for PrefsHelper, all stored under one namespace.
 */
package com.baidu.homework.activity.live.pay;

import com.baidu.homework.livecommon.ui.PrefsHelper;

public enum PayPreference implements PrefsHelper.PrefKey{

    /*
     *  用户是否允许同步登录手机通讯录联系人
     * */
    KEY_LIVE_USER_ALLOW_SAVE_CONTACT(true),

    /*
     * 通讯录版本
     * */
    KEY_LIVE_CONTACT_LOCAL_VERSION(0),

    //系统请求通讯录弹框是否已经弹出
    KEY_LIVE_CONTACT_HAS_SHOW_REQUEST_DIALOG(false);

    static String namespace;
    private Object defaultValue;

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        // Set on the first call to the simple class name and then reused, so every constant shares
        // the same namespace.
        return namespace == null ? namespace = getDeclaringClass().getSimpleName() : namespace;
    }

    PayPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
