package com.dradenor.parent.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds only the patch redirect field.
 */
public final class PatchHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
}
