package com.dradenor.parent.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * A singleton that holds only the patch redirect field.
 */
public final class InstanceHolder2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InstanceHolder2 INSTANCE = new InstanceHolder2();
}
