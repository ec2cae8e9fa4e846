/*
 * Holds one eagerly created shared instance plus a Robust hook field.
 */
package com.dradenor.parent.activity.user.tab;

import com.meituan.robust.ChangeQuickRedirect;

public final class TabHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TabHolder INSTANCE = new TabHolder();
}
