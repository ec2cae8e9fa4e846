/*
 * Callback that decides whether a string and int pair is allowed.
 */
package com.tencent.bugly.proguard;

public interface StringIntCheck {
    boolean isAllowed(String str, int i);
}
