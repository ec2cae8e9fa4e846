/*
 * Wraps SystemClock.elapsedRealtime, which counts milliseconds since boot including deep sleep.
 * Callers such as HeartBeatDot get a monotonic time base that can be passed in rather than read
 * directly.
 */
package launcher;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ElapsedClock {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long elapsedRealtime() {
        // An installed Robust redirect may supply the value instead of the system clock.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13368, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return SystemClock.elapsedRealtime();
    }
}
