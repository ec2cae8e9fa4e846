/*
 * Runnable that publishes a router version. It records the version as the tracker's global
 * routerVersion field, gets the loader's CallbackDispatcher, and posts the version to each pending
 * callback on the dispatcher's handler before clearing the queue. Each stage first consults
 * PatchProxy, and a supported result either ends the run or supplies the value. The dispatcher
 * comes from such a result or from running LazyResultCallable through SyncExecutor.callAndWait,
 * which this thread waits on.
 */
package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import executor.SyncExecutor;
import app.nlog.TrackerHost;
import locator.ServiceLocator;
import logger.Callback2;
import logger.CallbackDispatcher;

public final class RouterVersionPostTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final ColdStartCacheLoader router;
	/**
	 * Captured at construction and passed unchanged to every stage below.
	 */
	public final int version;

	public RouterVersionPostTask(ColdStartCacheLoader r, int v) {
		this.router = r;
		this.version = v;
	}

	@Override
	public final void run() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = RouterVersionPostTask.changeQuickRedirect;
		Class[] clsArr = new Class[0];
		if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 10316, clsArr, Void.TYPE).isSupported) {
			return;
		}
		int version = this.version;
		Integer boxed = new Integer(version);
		ColdStartCacheLoader router = this.router;
		Object[] objArr2 = new Object[]{router, boxed};
		Class[] clsArr2 = new Class[]{ColdStartCacheLoader.class, int.class};
		// If either of the two checks for setting the version is supported, the run ends before
		// tracking or delivery.
		if (PatchProxy.proxy(objArr2, null, ColdStartCacheLoader.changeQuickRedirect, true, 10312, clsArr2, Void.TYPE).isSupported
				|| PatchProxy.proxy(new Object[]{new Integer(version)}, router, ColdStartCacheLoader.changeQuickRedirect, false, 10295, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		// If the tracker service is absent, the version is not recorded, but callbacks still
		// receive it. Version 12, for example, is stored as the string "12".
		TrackerHost tracker = ServiceLocator.getService(TrackerHost.class);
		if (tracker != null) {
			tracker.putGlobalDataMap("routerVersion", String.valueOf(version));
		}
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], router, ColdStartCacheLoader.changeQuickRedirect, false, 10294, new Class[0], CallbackDispatcher.class);
		CallbackDispatcher dispatcher;
		if (proxy.isSupported) {
			dispatcher = (CallbackDispatcher) proxy.result;
		} else {
			LazyResultCallable callable = new LazyResultCallable(router);
			PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{callable}, null, SyncExecutor.changeQuickRedirect, true, 34595, new Class[]{Callable.class}, Object.class);
			Object value;
			if (proxy2.isSupported) {
				value = proxy2.result;
			} else {
				try {
					// A checked ExecutionException is rethrown unchecked, because run() cannot
					// declare it.
					value = SyncExecutor.callAndWait(callable);
				} catch (ExecutionException e) {
					throw new RuntimeException("Error occurred waiting for callable", e);
				}
			}
			dispatcher = (CallbackDispatcher) value;
		}
		Integer boxedVersion = version;
		// The list is fetched before the dispatcher checks, and this same list object is iterated
		// and cleared below.
		LinkedList pending = dispatcher.pending;
		if (PatchProxy.proxy(new Object[]{boxedVersion}, dispatcher, CallbackDispatcher.changeQuickRedirect, false, 11248, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		// Its supported flag is ignored, so delivery continues either way.
		PatchProxy.proxy(new Object[0], dispatcher, CallbackDispatcher.changeQuickRedirect, false, 11256, new Class[0], Void.TYPE);
		// Deliver the router version to every waiting callback, then drop them.
		for (Callback2 callback : (LinkedList<Callback2>) pending) {
			if (!PatchProxy.proxy(new Object[]{callback, boxedVersion}, dispatcher, CallbackDispatcher.changeQuickRedirect, false, 11257, new Class[]{Callback2.class, Object.class}, void.class).isSupported) {
				// Delivery is asynchronous: each callback runs later on the handler's thread,
				// after the list has already been cleared.
				dispatcher.handler.post(callback.asRunnable(boxedVersion));
			}
		}
		pending.clear();
	}
}
