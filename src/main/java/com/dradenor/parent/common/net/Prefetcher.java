/*
 * Starts a network request as soon as it is built and holds the outcome until a listener is ready
 * to take it. Each callback either hands the result straight to a waiting listener, then clears
 * it, or stores the response or error in a field. setPrefetchListener later delivers a stored
 * result at once, or registers the listener to wait for one. cancel stops the request and drops
 * any stored result and listener, after which setPrefetchListener does nothing.
 */
package com.dradenor.parent.common.net;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.android.volley.Request;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

public final class Prefetcher<T> {
    private PrefetchListener<T> listener; // non-null while a caller waits for the result
    private Request<?> request;
    private T response;
    private NetError error;

    public Prefetcher(Context context, InputBase inputBase, PrefetchListener<T> listener) {
        this.listener = listener;

        Context appCtx = context.getApplicationContext();
        // The request starts here, before any listener can be set, so its result may arrive while
        // listener is still null.
        request = Net.request(appCtx, inputBase, successListener, errorListener);
    }

    public Prefetcher(Context context, InputBase inputBase, PrefetchListener prefetchListener, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 1 of i is set, the given context is ignored and the application context is used
        // instead.
        this((i & 1) != 0 ? BaseApplication.getApplication() : context, inputBase, prefetchListener);
    }

    public final void setPrefetchListener(PrefetchListener<T> listener) {
        // After cancel the request reports itself canceled, so a late listener is neither called
        // nor kept.
        if (request != null && !request.isCanceled()) {
            if (response != null) {
                // A stored result is passed on without keeping the listener, and it stays stored,
                // so a second call delivers it again.
                listener.onFetched(response);
            } else if (error != null) {
                listener.onError(error);
            } else {
                this.listener = listener;
            }
        }
    }

    public final PrefetchListener<T> getPrefetchListener() {
        return listener;
    }

    public final void cancel() {
        if (request != null) {
            request.cancel();
        }
        response = null;
        error = null;
        listener = null;
    }

    private final Net.SuccessListener<T> successListener = new Net.SuccessListener<T>() {
        @Override
        public void onResponse(T object) {
            if (listener != null) {
                if (listener != null) {
                    listener.onFetched(object);
                }
                // Clearing the listener makes it fire at most once per request.
                listener = null;
            } else {
                response = object;
            }
        }
    };

    private final Net.ErrorListener errorListener = new Net.ErrorListener() {
        @Override
        public void onErrorResponse(NetError error) {
            if (listener != null) {
                if (listener != null) {
                    listener.onError(error);
                }
                listener = null;
            } else {
                Prefetcher.this.error = error;
            }
        }
    };

    public interface PrefetchListener<T> {
        void onFetched(T t);
        void onError(NetError error);
    }
}
