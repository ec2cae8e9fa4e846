package com.baidu.homework.livecommon.ui;

import com.baidu.homework.common.utils.PreferenceUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The live module's typed preferences: the app's PreferenceUtils (one file per key namespace, the key's default
 * before any write) with string sets beside.
 */
public class PrefsHelper extends PreferenceUtils {

    /** A live module preference key: its namespace (file) and the value a read gives before any write. */
    public interface PrefKey extends PreferenceUtils.PreferenceKey {
    }

    protected PrefsHelper() {
    }

    /** The stored set, a copy the caller may change; the key's default (or an empty set) when none is stored. */
    @SuppressWarnings("unchecked")
    public static Set<String> getStringSet(Enum<?> key) {
        PreferenceKey preferenceKey = (PreferenceKey) key;
        Set<String> stored = getPreferences(preferenceKey.getNameSpace()).getStringSet(key.name(), null);
        if (stored == null) {
            Object defaultValue = preferenceKey.getDefaultValue();
            return defaultValue instanceof Set ? new HashSet<String>((Set<String>) defaultValue) : new HashSet<String>();
        }
        return new HashSet<String>(stored);
    }

    public static void setStringSet(Enum<?> key, Set<String> value) {
        getPreferences(((PreferenceKey) key).getNameSpace()).edit().putStringSet(key.name(), value).apply();
    }
}
