/*
 * Applies a per-id cache's optional control hook and key rewrite to each outgoing request,
 * forwards it down the chain, then records the request with its response or failure in that cache.
 * The cache is fetched from the registry again at each step using cacheId, which stays 0 until
 * setCacheId is called.
 */
package com.app.net;

import com.app.http.CameraDialogHolder;
import com.app.http.Request;
import com.app.http.Response;
import com.app.meta.ClassMeta;

import java.io.IOException;

@ClassMeta(codes = {0, 1, 978, 65})
public class CacheInterceptor implements CameraDialogHolder {
    public int cacheId;

    public void setCacheId(int cacheId) {
        this.cacheId = cacheId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (CacheRegistry.getInstance().getCache(cacheId).getControl() != null) {
            CacheRegistry.getInstance().getCache(cacheId).getControl().apply();
        }
        String url = request.url().toString();
        String newUrl = CacheRegistry.getInstance().getCache(cacheId).transformKey(url);
        // The request is rebuilt only when the transformed key differs from the original URL.
        if (!url.equals(newUrl)) {
            request = request.newBuilder().url(newUrl).build();
        }

        Response response = null;
        IOException error;
        try {
            response = chain.proceed(request);
            error = null;
        } catch (Exception e) {
            // Any failure is reported to the cache and rethrown as an IOException after the cache is updated
            error = new IOException(e.getMessage());
            CacheRegistry.getInstance().getCache(cacheId).onError(request, e);
        }

        // put runs on failure as well, receiving a null response, before the saved error is
        // rethrown.
        CacheRegistry.getInstance().getCache(cacheId).put(request, response);
        if (error != null) {
            throw error;
        }

        // If the chain returned null without throwing, the same request is sent through the chain
        // a second time.
        if (response == null) {
            return chain.proceed(request);
        }
        return response;
    }
}
