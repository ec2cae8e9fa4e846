package com.baidu.homework.common.utils;

/**
 * Holds the key type of preferences that also read themselves as a given type.
 */
public final class TypedPreferenceKeys {

    private TypedPreferenceKeys() {
    }

    /** A preference key that reads its own value as the given class: PreferenceHelper's key with a default. */
    public interface b_2 extends app.prefs.PreferenceHelper.DefaultedKey {
        Object get(Class cls);
    }
}
