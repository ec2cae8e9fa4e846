/*
 * Provides a single eagerly created shared instance of a class that has only the Robust redirect
 * field.
 */
package com.dradenor.parent.utils;

import com.meituan.robust.ChangeQuickRedirect;

public final class InstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final InstanceHolder instance = new InstanceHolder();
}
