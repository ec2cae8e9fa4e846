package androidx.appcompat.view.menu;

import com.baidu.homework.common.utils.PreferenceUtils;

import java.util.List;

/**
 * The app's own helpers that a shrinker moved into this library package: the typed read and the
 * write of the preference enums' get/set (handed on to PreferenceUtils), the last-but-n element of
 * a list, and a text built of a prefix, a number and a suffix.
 */
public final class a_2 {

    private a_2() {
    }

    /** The key's value as cls; a null cls reads it as the type of the key's default. */
    public static Object a(Enum<?> key, Class<?> cls) {
        return cls == null ? PreferenceUtils.getValue(key) : PreferenceUtils.getTypedValue(key, cls);
    }

    /** Stores the value under the key with the type it has. */
    public static void b(Enum<?> key, Object value) {
        PreferenceUtils.setValue(key, value);
    }

    /** The element n places from the end of the list: 1 is the last. */
    public static Object c(int n, List<?> list) {
        return list.get(list.size() - n);
    }

    public static String f(String prefix, long number, String suffix) {
        return prefix + number + suffix;
    }
}
