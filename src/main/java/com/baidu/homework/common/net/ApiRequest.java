package com.baidu.homework.common.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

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

    /**
     * The body at the URL, fetched through the request queue; blocks the calling thread (not the
     * main thread, which delivers the reply) until it comes, at most 30 s.
     */
    public static String load(String url) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        getRequestQueue().add(new StringRequest(Request.Method.GET, url, future, future));
        return future.get(30, TimeUnit.SECONDS);
    }

    /** The request's address with the common parameters, as the live pages log it. */
    public static String formatRequest(String url) {
        String params = buildCommonParams(url);
        if (params.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    /** The key under which the reply to the request at this address is cached: the address itself. */
    public static String getCacheKey(String url) {
        return url;
    }
}
