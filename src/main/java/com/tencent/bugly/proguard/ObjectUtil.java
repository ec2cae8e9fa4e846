/*
 * Null-safe equality: true for the same reference or when equals holds.
 */
package com.tencent.bugly.proguard;

public final class ObjectUtil {
    public static boolean isEqual(Object first, String second) {
        return (first == second) || (first != null && first.equals(second));
    }
}
