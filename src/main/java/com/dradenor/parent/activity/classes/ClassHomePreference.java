package com.dradenor.parent.activity.classes;

import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.PreferenceHelper;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Preference keys for the class home page; each constant supplies its own default value. Read and written both
 * through this package's PreferenceHelper and through app.prefs.PreferenceHelper (the home tabs): a DefaultedKey.
 */
public enum ClassHomePreference implements app.prefs.PreferenceHelper.DefaultedKey, INoProguard {
    KEY_CLASS_HOME_ZERO_STUDENT_HINT(false),
    /**
     * Stored as an integer rather than a boolean, so reads through get(Class) need an integer
     * type.
     */
    KEY_CLASS_HOME_ZERO_STUDENT_RED_DOT(0),
    KEY_CLASS_HOME_MENTAL_HINT(false),
    /** Whether the class tab of the home screen has been tapped once (its red dot goes). */
    KEY_CLASS_HOME_TAB_CLICKED(false);

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Object defaultValue;

    /**
     * The default's runtime type fixes the expected stored type for the key.
     */
    ClassHomePreference(Object obj) {
        this.defaultValue = obj;
    }

    public Object get() {
        return PreferenceHelper.getValue(this);
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.PreferenceKey
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.PreferenceKey
    public String getNameSpace() {
        return "ClassHomePreference";
    }

    public void set(Object obj) {
        PreferenceHelper.setValue(this, obj);
    }

    public Object get(Class cls) {
        return PreferenceHelper.getTypedValue(this, cls);
    }
}
