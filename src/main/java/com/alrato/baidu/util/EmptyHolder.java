/*
 * Holds no state or behaviour and only exposes a shared singleton instance.
 */
package com.alrato.baidu.util;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();

    public EmptyHolder() {
    }
}
