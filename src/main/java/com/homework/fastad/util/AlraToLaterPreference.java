package com.homework.fastad.util;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import app.prefs.PreferenceHelper;

/**
 * Preference keys of the ad records that are written later than the strategy: ad-free time, reward
 * failures, new-user benefits, feedback counts and the frequency records. Unset keys read as null.
 */
public enum AlraToLaterPreference implements PreferenceHelper.DefaultedKey {
    AD_FREE_INFO(null),
    AD_REWARD_FAILED_INFO(null),
    AD_REWARD_NOVICE_BENEFITS_INFO(null),
    FEED_BACK_INFO(null),
    AD_POS_FREQUENCY(null);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Object defaultValue;

    AlraToLaterPreference(Object obj) {
        this.defaultValue = obj;
    }

    public Object get() {
        // A null class leaves type handling to the preference helper.
        return get(null);
    }

    @Override
    public Object get(Class cls) {
        return androidx.appcompat.view.menu.a_2.a(this, cls);
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    @NonNull
    public String getNameSpace() {
        return "AlraToLaterPreference";
    }

    public void set(Object obj) {
        androidx.appcompat.view.menu.a_2.b(this, obj);
    }
}
