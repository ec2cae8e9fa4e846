/*
 * Resolves one hostname through a native bridge and hands the outcome to a DnsCallback on the
 * caller's executor. start calls resolve, which creates a native handle into resolverId and issues
 * the lookup. The native side then calls onResult, which posts a task that, holding lock, runs the
 * callback and then release, which cancels the handle and zeroes resolverId. A zero resolverId
 * means closed, so a second release does nothing. If the executor refuses the task, fail releases
 * the handle and the callback is never invoked.
 */
package com.dradenor.org.chromium.net.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.org.chromium.net.DnsResolver.DnsCallback;
import com.dradenor.org.chromium.net.DnsResolver.DnsRequest;

import java.util.concurrent.Executor;

public class CronetDnsResolver implements DnsRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Native handle returned by create; 0 means no live resolver, which isClosed and release both
     * test.
     */
    private long resolverId;
    /**
     * Serialises access to resolverId across the caller's thread, the executor task and fail.
     */
    private final Object lock = new Object();

    private final CronetUrlRequestContext requestContext;

    private final String hostname;

    private final VersionSafeCallbacks.DnsCallbackWrapper callbacks;

    private final Executor executor;

    CronetDnsResolver(CronetUrlRequestContext requestContext, String hostname, DnsCallback callbacks, Executor executor) {
        this.requestContext = requestContext;
        this.hostname = hostname;
        this.callbacks = new VersionSafeCallbacks.DnsCallbackWrapper(callbacks);
        this.executor = executor;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17549, new Class[0], Void.TYPE).isSupported)
            return;
        // Begins with an attempt count of 0, passed unchanged to lookup; the value resolve returns
        // is ignored here.
        resolve(0);
    }

    // Invoked by the native resolver once the lookup has finished.
    private void onResult(final int status, final String message, final String[] addresses) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), message, addresses}, this, changeQuickRedirect, false, 17550, new Class[]{int.class, String.class, String[].class}, Void.TYPE).isSupported)
            return;
        // The callback runs on the supplied executor, not on the thread the native side used for
        // onResult.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17556, new Class[0], Void.TYPE).isSupported)
                    return;
                synchronized (CronetDnsResolver.this.lock) {
                    CronetDnsResolver.this.callbacks.onResolved(status, message, addresses);
                    // Releasing only after onResolved returns keeps the handle alive during the
                    // callback; if fail already zeroed resolverId, this does nothing.
                    CronetDnsResolver.this.release();
                }
            }
        });
    }

    private void post(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 17551, new Class[]{Runnable.class}, Void.TYPE).isSupported)
            return;
        try {
            this.executor.execute(task);
        } catch (Exception e) {
            // If execute throws, the result is dropped: fail only releases the handle and does not
            // pass this exception to the callback.
            fail(new Exception("Exception posting task to executor", e));
        }
    }

    private boolean isClosed() {
        return (this.resolverId == 0L);
    }

    private void fail(Exception error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17552, new Class[]{Exception.class}, Void.TYPE).isSupported)
            return;
        synchronized (this.lock) {
            if (isClosed())
                return;
            release();
        }
    }

    private void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17553, new Class[0], Void.TYPE).isSupported)
            return;
        if (this.resolverId == 0L)
            return;
        CronetDnsResolverJni.get().cancel(this.resolverId, this);
        this.resolverId = 0L;
    }

    private int resolve(int attempts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(attempts)}, this, changeQuickRedirect, false, 17554, new Class[]{int.class}, int.class);
        if (result.isSupported)
            return ((Integer) result.result).intValue();
        synchronized (this.lock) {
            // create and lookup run under one hold of lock, so a result task that starts early
            // waits until resolverId is set and lookup has returned.
            this.resolverId = CronetDnsResolverJni.get().create(this, this.requestContext.getUrlRequestContextAdapter(), this.hostname);
            return CronetDnsResolverJni.get().lookup(this.resolverId, this, attempts);
        }
    }

    public static interface NativeDnsBridge {
        int lookup(long resolverId, CronetDnsResolver resolver, int attempts);

        long create(CronetDnsResolver resolver, long contextAdapter, String hostname);

        void cancel(long resolverId, CronetDnsResolver resolver);
    }
}
