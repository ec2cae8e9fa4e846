package com.dradenor.parent.activity.debug;

import com.baidu.homework.common.utils.TypedPreferenceKeys;
import com.baidu.homework.common.utils.PreferenceValues;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 调试sp (the debug screen reads it through app.prefs.PreferenceHelper too: a DefaultedKey)
 */
public enum DebugPreference implements TypedPreferenceKeys.b_2, app.prefs.PreferenceHelper.DefaultedKey {
    /**
     * Each constant carries its own default, returned unchanged by getDefaultValue(); a boolean
     * false here and an empty string for the router URL.
     */
    WEB_DEBUG(false),
    KEY_ROUTER_URL(""),
    KEY_ELEME_UETOOS(false),
    /** The homework-correction mode a QA build forces ("v3" or "legacy"); empty leaves it to the experiment. */
    KEY_V3_CORRECT_MODE("");

    public static ChangeQuickRedirect changeQuickRedirect;
    private Object defaultValue;

    DebugPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return PreferenceValues.a(this);
    }

    @Override
    public Object get(Class cls) {
        return PreferenceValues.b(this, cls);
    }

    public void set(Object value) {
        PreferenceValues.c(this, value);
    }


    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "DebugPreference";
    }
}
