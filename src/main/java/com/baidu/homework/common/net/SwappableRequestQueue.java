/*
 * Adapts Volley's Cache interface onto an HttpCache held in an AtomicReference, so the target
 * cache can be replaced while this object stays installed. Each method reads the reference at call
 * time and returns what the target returns.
 */
package com.baidu.homework.common.net;

import com.android.volley.Cache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicReference;

import netcache.HttpCache;

/**
 * A Cache that forwards every call to the cache currently held in {@link #delegate}.
 */
public final class SwappableRequestQueue implements Cache {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must hold a cache before the first call, since each method dereferences get() directly; a
     * call already running keeps the cache it read.
     */
    public AtomicReference<HttpCache> delegate;

    @Override
    public final void put(String key, Cache.Entry entry) {
        if (PatchProxy.proxy(new Object[]{key, entry}, this, changeQuickRedirect, false, 239, new Class[]{String.class, Cache.Entry.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.get().put(key, entry);
    }

    @Override
    public final Cache.Entry get(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 238, new Class[]{String.class}, Cache.Entry.class);
        if (proxy.isSupported) {
            return (Cache.Entry) proxy.result;
        }
        return delegate.get().get(key);
    }

    @Override
    public final void initialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delegate.get().initialize();
    }
}
