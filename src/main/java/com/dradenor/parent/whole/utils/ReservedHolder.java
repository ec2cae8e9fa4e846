/*
 * Declares only a public static ChangeQuickRedirect field and an empty constructor.
 */
package com.dradenor.parent.whole.utils;

import com.meituan.robust.ChangeQuickRedirect;

public final class ReservedHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReservedHolder() {
    }
}
