package com.dradenor.calrevan.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Shared single instance; it holds no state besides the patch hook.
 */
public final class ShareUtilsHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ShareUtilsHolder INSTANCE = new ShareUtilsHolder();
}
