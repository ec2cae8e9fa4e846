/*
 * Reports a named analytics event with optional key/value string pairs in the same way as
 * ApmReporter, behind logKeyValues and five forwarding aliases that differ only in name.
 */
package app.net.errors;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.utils.EventUtils;

import analytics.Analytics;

public final class StatsLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void logKeyValues(String event, String... keyValues) {
        if (!PatchProxy.proxy(new Object[]{event, keyValues}, null, changeQuickRedirect, true, 13509, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            // An odd count means a key lacks its value, so the call throws before anything is
            // sent; for example ("scan","k") fails with "args len 1 is not even number".
            if (keyValues.length % 2 > 0) {
                throw new RuntimeException("args len " + keyValues.length + " is not even number");
            } else if (keyValues.length == 0) {
                Analytics.logEvent(event);
            } else {
                EventUtils.reportEvent(event, keyValues);
            }
        }
    }

    /** The same report under the names that the callers use. */
    public static void log(String event, String... keyValues) {
        logKeyValues(event, keyValues);
    }

    public static void send(String event, String... keyValues) {
        logKeyValues(event, keyValues);
    }

    public static void logEvent(String event, String... keyValues) {
        logKeyValues(event, keyValues);
    }

    public static void onEvent(String event, String... keyValues) {
        logKeyValues(event, keyValues);
    }

    public static void monitor(String event, String... keyValues) {
        logKeyValues(event, keyValues);
    }
}
