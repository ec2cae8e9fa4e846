package com.dradenor.calrevan.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Shared single instance; it holds when a report page last asked the result pages to refresh.
 */
public final class ShareUtilsHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ShareUtilsHolder INSTANCE = new ShareUtilsHolder();

    /** When an exercise-book report page last reported success (the result pages refresh after it). */
    public volatile long refreshTime;

    public void recordRefreshTime() {
        refreshTime = System.currentTimeMillis();
    }
}
