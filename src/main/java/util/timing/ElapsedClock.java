/*
 * Supplies monotonic time in milliseconds for step timing.
 */
package util.timing;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ElapsedClock {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final long elapsedRealtime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34617, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Counts time since boot including deep sleep, so changing the wall clock does not alter
        // the intervals measured from it.
        return SystemClock.elapsedRealtime();
    }
}
