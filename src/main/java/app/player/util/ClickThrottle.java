package app.player.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Click throttle with a 1000ms threshold.
 *
 * Behavior: Returns true if called within 1000ms of last call.
 * On rapid double-tap: first returns false (allowed), second returns true (blocked).
 */
public final class ClickThrottle {

    /**
     * Shared by every caller, so a tap on one control counts as a rapid call for any other.
     * Starting at 0 means the first call is never rapid.
     */
    public static long lastCallTime = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isRapidCall() {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34339, new Class[0], Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        long now = System.currentTimeMillis();
        // The boundary is inclusive: calls 1000 ms apart still count as rapid. Example: calls at
        // t=5000 and t=6000 give rapid=true.
        boolean rapid = now - lastCallTime <= 1000L;
        // Updated even when the call is blocked, so repeated taps under 1 s keep extending the
        // blocked window.
        lastCallTime = now;
        return rapid;
    }
}
