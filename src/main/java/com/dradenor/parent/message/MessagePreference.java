package com.dradenor.parent.message;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * The message centre's preference keys. No key of it is read or written anywhere, so it holds
 * none; the logout reset (AccountChangeCleaner) and PreferenceRegistry's clear pass over it.
 */
public enum MessagePreference implements PreferenceUtils.PreferenceKey {
    ;

    @Override
    public String getNameSpace() {
        return "MessagePreference";
    }

    @Override
    public Object getDefaultValue() {
        return null;
    }
}
