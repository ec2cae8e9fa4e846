/*
 * Returns the CallbackDispatcher held by a ColdStartCacheLoader, first creating it and storing it
 * on the loader if it is absent, so later calls reuse the stored instance. Before that, two
 * PatchProxy checks run, and either one can answer instead.
 */
package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Callable;

import logger.CallbackDispatcher;

public final class LazyResultCallable implements Callable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final ColdStartCacheLoader loader;

	public LazyResultCallable(ColdStartCacheLoader l) {
		this.loader = l;
	}

	@Override
	public final Object call() throws Exception {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10314, new Class[0], Object.class);
		if (proxy.isSupported) {
			return proxy.result;
		}
		// This second check is typed to CallbackDispatcher; if either check is supported, the
		// loader's field is neither read nor created.
		PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10313, new Class[0], CallbackDispatcher.class);
		if (proxy2.isSupported) {
			return (CallbackDispatcher) proxy2.result;
		}
		ColdStartCacheLoader loader = this.loader;
		// The dispatcher is created lazily on first use.
		if (loader.dispatcher == null) {
			loader.dispatcher = new CallbackDispatcher<>();
		}
		return loader.dispatcher;
	}
}
