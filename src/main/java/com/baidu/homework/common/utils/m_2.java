package com.baidu.homework.common.utils;

/**
 * Holds the key type of preferences that also read themselves as a given type.
 */
public final class m_2 {

    private m_2() {
    }

    /** A {@link PreferenceUtils.PreferenceKey} that reads its own value as the given class. */
    public interface b_2 extends PreferenceUtils.PreferenceKey {
        Object get(Class cls);
    }
}
