/*
 * Eagerly creates one shared instance and holds a static patch hook; nothing else.
 */
package com.dradenor.calrevan.utils;

import com.meituan.robust.ChangeQuickRedirect;

public final class InstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
