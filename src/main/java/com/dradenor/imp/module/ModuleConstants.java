/*
 * Holds only a Robust patch redirect field and one shared instance.
 */
package com.dradenor.imp.module;

import com.meituan.robust.ChangeQuickRedirect;

public final class ModuleConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ModuleConstants INSTANCE = new ModuleConstants();
}
