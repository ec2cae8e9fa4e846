/*
 * Tests whether a string array holds a key. Null or empty keys never match, and elements are
 * compared null-safely through TextUtils.equals.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

public final class StringArrayUtil {
    public static boolean contains(String[] results, String key) {
        if (key != null && !key.isEmpty()) {
            for (String result : results) {
                if (TextUtils.equals(result, key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
