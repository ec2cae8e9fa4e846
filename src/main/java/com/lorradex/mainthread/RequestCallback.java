/*
 * Moves each result of the base request callback onto a chosen thread before passing it to the
 * superclass. Three of the four overrides, prepared, failed and item-failed, use the main looper
 * check and post through MainThreadHandler when called elsewhere. Each handoff is asynchronous, so
 * the superclass may see a direct main-thread call before an earlier posted one. getTimestamp
 * returns the construction time.
 */
package com.lorradex.mainthread;

import android.os.Looper;
import android.util.SparseArray;

import com.lorradex.callback.BaseRequestCallback;
import com.lorradex.dispatch.Dispatchers;
import com.lorradex.meta.TypeIndex;
import com.lorradex.model.AdError2;
import com.lorradex.model.RequestItem;
import com.lorradex.threading.ThreadState;
import com.lorradex.util.MainThreadHandler;

import java.util.function.Function;

@TypeIndex(ids = {0, 1, 669, 33})
public class RequestCallback extends BaseRequestCallback implements TimestampedCallback {
    // Milliseconds at construction; returned unchanged by getTimestamp.
    public long createdAt = System.currentTimeMillis();

    public RequestCallback(Function<SparseArray<Object>, Object> function) {
        super(function);
    }

    @Override
    public void onRequestPrepared(final RequestItem item) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onRequestPrepared(item);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    RequestCallback.super.onRequestPrepared(item);
                }
            });
        }
    }

    // Unlike the other callbacks, this one is delivered through the dispatcher instead of the main thread.
    @Override
    public void onRequestLoaded(final RequestItem item) {
        // The direct path depends on ThreadState.isDispatchThread, not on the main looper, so a
        // call made on the main thread is delivered directly only if ThreadState reports it as a
        // dispatch thread.
        if (ThreadState.isDispatchThread()) {
            super.onRequestLoaded(item);
        } else {
            Dispatchers.dispatch(new Runnable() {
                @Override
                public void run() {
                    RequestCallback.super.onRequestLoaded(item);
                }
            });
        }
    }

    @Override
    public void onRequestFailed(final AdError2 adError) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onRequestFailed(adError);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    RequestCallback.super.onRequestFailed(adError);
                }
            });
        }
    }

    @Override
    public void onRequestItemFailed(final RequestItem item, final AdError2 adError) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onRequestItemFailed(item, adError);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    RequestCallback.super.onRequestItemFailed(item, adError);
                }
            });
        }
    }

    @Override
    public long getTimestamp() {
        return createdAt;
    }
}
