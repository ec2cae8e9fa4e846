package com.dradenor.parent.message;

import app.prefs.PreferenceHelper;

/**
 * The message centre's preference keys. No key of it is read or written anywhere, so it holds
 * none; the logout reset (AccountChangeCleaner) and PreferenceRegistry's clear pass over it as a
 * PreferenceHelper.DefaultedKey, as they do the other registered keys.
 */
public enum MessagePreference implements PreferenceHelper.DefaultedKey {
    ;

    @Override
    public Object get(Class type) {
        return androidx.appcompat.view.menu.a_2.a(this, type);
    }

    @Override
    public String getNameSpace() {
        return "MessagePreference";
    }

    @Override
    public Object getDefaultValue() {
        return null;
    }
}
