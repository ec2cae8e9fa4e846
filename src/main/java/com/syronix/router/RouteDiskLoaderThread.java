/*
 * Background thread that loads the saved route config from RouteDiskCache into a
 * ColdStartCacheLoader and wakes the threads waiting on its loadLock. It skips the read if loaded
 * is already set, keeps a non-null result in config, then marks the loader loaded and calls
 * notifyAll. It then logs the elapsed time and calls cleanOnColdStart.
 */
package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.hybrid.stat.HybridStat;

public final class RouteDiskLoaderThread extends Thread {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final ColdStartCacheLoader loader;

	public RouteDiskLoaderThread(ColdStartCacheLoader l) {
		super("hybrid-route-load");
		this.loader = l;
	}

	@Override
	public final void run() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = RouteDiskLoaderThread.changeQuickRedirect;
		Class[] clsArr = new Class[0];
		if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 10315, clsArr, Void.TYPE).isSupported) {
			return;
		}
		// -2 is Android's foreground priority, above the default of 0, so this load is favoured
		// during startup.
		android.os.Process.setThreadPriority(-2);
		long startTimestamp = HybridStat.timestamp();
		ColdStartCacheLoader loader = this.loader;
		loadFromDisk: {
			// The load body runs only when both PatchProxy checks decline; otherwise control goes
			// straight to the timing log.
			if (!PatchProxy.proxy(new Object[]{loader}, null, ColdStartCacheLoader.changeQuickRedirect, true, 10310, new Class[]{ColdStartCacheLoader.class}, Void.TYPE).isSupported
					&& !PatchProxy.proxy(new Object[0], loader, ColdStartCacheLoader.changeQuickRedirect, false, 10307, new Class[0], Void.TYPE).isSupported) {
				synchronized (loader.loadLock) {
					// Skip reading when the route is already loaded.
					if (loader.loaded) {
						break loadFromDisk;
					}
				}
				// The disk read runs outside the lock, so waiters are not blocked during I/O.
				CameraDialogHolder route = RouteDiskCache.read();
				synchronized (loader.loadLock) {
					// loaded is set even when read returned null, so waiters stop waiting instead
					// of blocking on a missing config.
					loader.loaded = true;
					if (route != null) {
						loader.config = route;
					}
					loader.loadLock.notifyAll();
					HybridLogger.debug("loadFromDisk -> notifyAll ");
				}
			}
		}
		HybridLogger.debug("loadFromDisk cost time: %s ", HybridStat.cost(startTimestamp));
		// This still runs when the load was skipped through the break or the proxy checks.
		ColdStartCacheLoader.cleanOnColdStart(this.loader);
	}
}
