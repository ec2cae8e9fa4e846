/*
 * Sits between the network layer and a caller's listener: each response is first handed to a cache
 * write when the input's __needCache flag is set, then forwarded unchanged to the listener.
 */
package com.baidu.homework.common.net;

import com.android.volley.Response;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.PatchProxy;

/**
 * Writes the response to the cache when the input asks for it, then passes it on to the listener.
 */
public final class CachingResponseListener implements Response.Listener {

    public final InputBase request;
    public final NetRequest.ResponseListener listener;

    public CachingResponseListener(InputBase request, NetRequest.ResponseListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void onResponse(final Object response) {
        // The body runs only when PatchProxy reports no supported replacement for this call.
        if (!PatchProxy.proxy(new Object[]{request, listener, response}, null, NetRequest.changeQuickRedirect, true, 325,
                new Class[]{InputBase.class, NetRequest.ResponseListener.class, Object.class}, Void.TYPE).isSupported) {
            if (request.__needCache) {
                new NetRequest.CacheWriteTask(request).write(response, null);
            }
            // A null listener is allowed; the response is then only cached, or dropped if caching
            // is off.
            if (listener != null) {
                listener.onResponse(response);
            }
        }
    }
}
