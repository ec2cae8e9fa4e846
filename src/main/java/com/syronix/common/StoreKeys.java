package com.syronix.common;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Preference keys of the hybrid container.
 */
public enum StoreKeys implements PreferenceUtils.PreferenceKey {
    /** Module name to the hash of the module whose resources are all cached (a JSON object). */
    HYBRID_RESOURCE_MODULE_INDEX(null),
    /** When the module index was last written, in milliseconds. */
    HYBRID_STORE_MODULE_TIME(0L);

    private final Object defaultValue;

    StoreKeys(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "HybridStore";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
