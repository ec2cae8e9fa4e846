/*
 * Forwards a named event and its string arguments to Analytics.logEvent unless PatchProxy handles
 * the call; a ClassCastException from the logger is swallowed so that kind of failure does not
 * reach the caller.
 */
package com.dradenor.calrevan.utils;

import analytics.Analytics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EventUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface TypedMarker<T> {
    }

    public static void reportEvent(String str, String[] strArr) {
        if (PatchProxy.proxy(new Object[]{str, strArr}, null, changeQuickRedirect, true, 16191, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Analytics.logEvent(str, strArr);
        } catch (ClassCastException unused) {
        }
    }
}
