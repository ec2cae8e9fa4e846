/*
 * Implements OaidProvider and also acts as the OaidListener that receives the result. requestOaid
 * wraps this proxy, the context and the caller's listener in an ActionRunnable and hands it to the
 * worker executor. onOaidResult stores the info, sets state to 2, notifies each registered
 * callback and then empties the callback list. The callbacks, state and oaid fields are the state
 * those two paths share.
 */
package com.dradenor.oaid.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import analytics.Analytics;

import app.scheduler.CancelClickListener;
import scheduler.IoScheduler;
import scheduler.WorkerScheduler;

import app.task2.ActionRunnable;

import logger.CallbackList;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.oaid.OaidProvider;

import oaid.OaidInfo;
import oaid.OaidListener;

import java.util.ArrayList;

public class OaidProviderProxy implements OaidProvider, OaidListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CancelClickListener executor;
    public final CancelClickListener ioExecutor;
    public final CallbackList<OaidListener> callbacks = new CallbackList<>();
    /**
     * Starts at 0, and onOaidResult sets it to 2 once a result has arrived.
     */
    public int state = 0;
    public OaidInfo oaid;

    public OaidProviderProxy(WorkerScheduler executor, IoScheduler ioExecutor) {
        this.executor = executor;
        this.ioExecutor = ioExecutor;
    }

    @Override
    public final void init(Context context) {
    }

    @Override
    public final void requestOaid(Context context, @NonNull OaidListener oaidListener) {
        if (PatchProxy.proxy(new Object[]{context, oaidListener}, this, changeQuickRedirect, false, 18950, new Class[]{Context.class, OaidListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request does not run on the calling thread; it runs later on the worker executor.
        this.executor.execute(new ActionRunnable(1, this, context, oaidListener));
    }

    @Override // oaid.OaidListener
    public final void onOaidResult(@NonNull OaidInfo oaidInfo) {
        if (PatchProxy.proxy(new Object[]{oaidInfo}, this, changeQuickRedirect, false, 18955, new Class[]{OaidInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{oaidInfo}, this, changeQuickRedirect, false, 18957, new Class[]{OaidInfo.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : false) {
            OaidStatistics.Event event = OaidStatistics.Event.OAID_REQUEST_FIRST;
            if (!PatchProxy.proxy(new Object[]{event}, null, OaidStatistics.changeQuickRedirect, true, 18983, new Class[]{OaidStatistics.Event.class}, Void.TYPE).isSupported) {
                Analytics.onEvent("oaidPermissionEvent", "type", event.step);
            }
            throw null;
        }
        if (PatchProxy.proxy(new Object[]{oaidInfo}, this, changeQuickRedirect, false, 18956, new Class[]{OaidInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result and state are stored before any listener runs, so a listener that reads them
        // back sees the new values.
        this.oaid = oaidInfo;
        this.state = 2;
        CallbackList<OaidListener> callbackList = this.callbacks;
        for (OaidListener listener : callbackList) {
            listener.onOaidResult(this.oaid);
        }
        // Clears the listeners; while iterating, entries are only nulled out
        ArrayList items = callbackList.items;
        // With no iteration in progress the list is cleared outright. Inside a loop the slots are
        // nulled instead, so indexes do not shift under an active iterator, and needsCompact
        // records that nulled entries remain.
        if (!PatchProxy.proxy(new Object[0], callbackList, CallbackList.changeQuickRedirect, false, 11223, new Class[0], Void.TYPE).isSupported) {
            // The count drops to 0 on both paths, even when the slots are only nulled.
            callbackList.count = 0;
            if (callbackList.iterationDepth == 0) {
                items.clear();
                return;
            }
            int size = items.size();
            // The flag is raised only if there were entries: a size of 3 nulls slots 0 to 2 and
            // sets it, while a size of 0 leaves it unchanged.
            callbackList.needsCompact |= size != 0;
            for (int i = 0; i < size; i++) {
                items.set(i, null);
            }
        }
    }
}
