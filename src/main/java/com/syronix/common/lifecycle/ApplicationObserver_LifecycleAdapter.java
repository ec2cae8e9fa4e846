/*
 * Dispatches lifecycle events to an ApplicationObserver for the androidx lifecycle runtime, which
 * calls callMethods on each event. Only ON_RESUME and ON_STOP reach the observer; an ON_ANY pass
 * and every other event do nothing.
 */
package com.syronix.common.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApplicationObserver_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ApplicationObserver mReceiver;

    public ApplicationObserver_LifecycleAdapter(ApplicationObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = false;
        if (PatchProxy.proxy(new Object[]{owner, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 6885, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a logger every matching call runs; with one, approveCall may refuse a method
        // already run for this event, so it is not called twice.
        if (logger != null) {
            hasLogger = true;
        }
        // ON_ANY passes are skipped because the observer has no method for them.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_RESUME) {
                if (!hasLogger || logger.approveCall("onResume", 1)) {
                    this.mReceiver.onResume();
                }
            } else if (event == Lifecycle.Event.ON_STOP && (!hasLogger || logger.approveCall("onStop", 1))) {
                this.mReceiver.onStop();
            }
        }
    }
}
