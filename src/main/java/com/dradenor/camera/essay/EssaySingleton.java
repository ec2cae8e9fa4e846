/*
 * Holds one eagerly created shared instance of an otherwise empty class, plus the Robust patch
 * hook.
 */
package com.dradenor.camera.essay;

import com.meituan.robust.ChangeQuickRedirect;

public final class EssaySingleton {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final EssaySingleton INSTANCE = new EssaySingleton();
}
