/*
 * Sends one analytics event, choosing where it goes by how many extra strings are passed.
 */
package app.adx.report;

import analytics.Analytics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.StatUtil;

public final class EventLogger {

    public static ChangeQuickRedirect changeQuickRedirect;

    // args 按键值对成对传入
    public static final void logEvent(String eventName, String... args) {
        if (PatchProxy.proxy(new Object[]{eventName, args}, null, changeQuickRedirect, true, 29624, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // An odd count throws before anything is sent: logEvent("x", "k") fails with "args len 1
        // is not even number". No extras go to Analytics.onEvent, and logEvent("x", "k", "v") goes
        // to StatUtil.sendNlogStat.
        if (args.length % 2 > 0) {
            throw new RuntimeException("args len " + args.length + " is not even number");
        } else if (args.length == 0) {
            Analytics.onEvent(eventName);
        } else {
            StatUtil.sendNlogStat(eventName, args);
        }
    }

}
