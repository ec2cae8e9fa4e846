/*
 * A single shared instance with no state besides the static patch hook.
 */
package com.dradenor.calrevan.utils;

import com.meituan.robust.ChangeQuickRedirect;

public final class ShareHelperHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ShareHelperHolder INSTANCE = new ShareHelperHolder();
}
