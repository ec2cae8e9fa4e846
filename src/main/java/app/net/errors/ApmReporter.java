/*
 * Reports a named analytics event with optional key/value string pairs. A bare event goes through
 * Analytics and a paired one through EventUtils, and report just forwards to logKeyValues.
 */
package app.net.errors;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.utils.EventUtils;

import analytics.Analytics;

public final class ApmReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void logKeyValues(String event, String... keyValues) {
        // Nothing runs when PatchProxy handles the call. Example: ("open","k","v") goes to
        // EventUtils, ("open") goes to Analytics, and ("open","k") throws with "args len 1 is not
        // even number".
        if (!PatchProxy.proxy(new Object[]{event, keyValues}, null, changeQuickRedirect, true, 13454, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            if (keyValues.length % 2 > 0) {
                throw new RuntimeException("args len " + keyValues.length + " is not even number");
            } else if (keyValues.length == 0) {
                Analytics.logEvent(event);
            } else {
                EventUtils.reportEvent(event, keyValues);
            }
        }
    }

    /** The same report under the name that most callers use. */
    public static void report(String event, String... keyValues) {
        logKeyValues(event, keyValues);
    }
}
