package com.baidu.homework.common.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.lang.ref.WeakReference;

/**
 * The request layer under the name part of the code uses: the same class as {@link NetRequest}.
 */
public class ApiRequest extends NetRequest {

    /**
     * Cancels the requests sent for this context (those tagged with it when sent), e.g. when its
     * page goes away. Before any request was sent there is nothing to cancel.
     */
    public static void cancelAll(final Context context) {
        if (context == null) {
            return;
        }
        RequestQueue queue;
        try {
            queue = getRequestQueue();
        } catch (IllegalStateException e) {
            return;
        }
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                Object tag = request.getTag();
                return tag instanceof WeakReference && ((WeakReference<?>) tag).get() == context;
            }
        });
    }
}
