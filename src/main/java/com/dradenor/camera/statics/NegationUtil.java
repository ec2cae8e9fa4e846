/*
 * Turns a boolean into an int flag that is 1 for false and 0 for true.
 */
package com.dradenor.camera.statics;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 反转工具类，将布尔值取反后转为 int。
 */
public final class NegationUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int negateToInt(boolean z) {
        return !z ? 1 : 0;
    }
}
