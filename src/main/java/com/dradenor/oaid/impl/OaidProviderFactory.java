package com.dradenor.oaid.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.oaid.OaidProvider;

import scheduler.IoScheduler;
import scheduler.WorkerScheduler;

/**
 * Makes the one OAID provider that routed requests go to: a proxy that asks on the worker
 * scheduler, reads on the IO scheduler and hands its answer to every waiting listener.
 */
public final class OaidProviderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    private OaidProviderFactory() {
    }

    public static final class Holder {
        public static final OaidProvider instance = new OaidProviderProxy(new WorkerScheduler(), new IoScheduler());
    }
}
