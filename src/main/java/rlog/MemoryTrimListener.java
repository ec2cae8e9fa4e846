/*
 * Listens for trim-memory callbacks and, at selected levels, schedules a DiskFlushTask on the RLog
 * client's scheduler, rate-limited through the client's lastFlushTime. The other two callbacks do
 * nothing.
 */
package rlog;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MemoryTrimListener implements ComponentCallbacks2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onTrimMemory(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 9936, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // These match ComponentCallbacks2's TRIM_MEMORY_UI_HIDDEN, TRIM_MEMORY_MODERATE and
        // TRIM_MEMORY_COMPLETE; every other level is ignored.
        if ((level == 20 || level == 60 || level == 80)) {
            if (PatchProxy.proxy(new Object[0], null, RLog.changeQuickRedirect, true, 9963, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            RLogClient client = RLog.getClient();
            if (PatchProxy.proxy(new Object[0], client, RLogClient.changeQuickRedirect, false, 9981, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Flush to disk at most once every five seconds
            long currentTimeMillis = System.currentTimeMillis();
            // Example: after a flush at 10000 ms, a trim at 13000 ms is skipped because 3000 is
            // not over 5000, while one at 15001 ms runs. The time is stored before scheduling, so
            // trims that arrive while that flush is still queued are skipped too.
            if (currentTimeMillis - client.lastFlushTime > 5000L) {
                client.lastFlushTime = currentTimeMillis;
                client.scheduler.execute(new DiskFlushTask(client));
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
    }

    @Override
    public final void onLowMemory() {
    }
}
