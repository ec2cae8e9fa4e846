package com.syronix.airclass.live.host;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Preference keys of the live-class host switch: HOST_RULE holds the HostRuleConfig (path patterns
 * to the domain that serves them) that HostSwitch rewrites request hosts with.
 */
public enum HostPreference implements PreferenceUtils.PreferenceKey {
    HOST_RULE(null);

    private final Object defaultValue;

    HostPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "HostPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
