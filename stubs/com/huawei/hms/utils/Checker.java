// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.utils;

import android.text.TextUtils;

/** Argument checks of the HMS SDK. */
public final class Checker {
    private Checker() {
    }

    public static <T> T checkNonNull(T object) {
        if (object == null) {
            throw new NullPointerException("must not refer to a null object");
        }
        return object;
    }

    public static <T> T checkNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static <T> T assertNonNull(T object) {
        if (object == null) {
            throw new IllegalArgumentException("must not refer to a null object");
        }
        return object;
    }

    public static <T> T assertNonNull(T object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
        return object;
    }

    public static String checkNonEmpty(String s) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("must not be empty");
        }
        return s;
    }

    public static String checkNonEmpty(String s, String message) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException(message);
        }
        return s;
    }
}
