/*
 * OkHttp interceptor that copies each outgoing request into a builder and hands the builder's c
 * field a Cookie header with the fixed value __tips__=1. It then proceeds down the chain with the
 * rebuilt request and returns that response. An installed patch for intercept replaces all of
 * this.
 */
package com.dradenor.sdk.player.player.exo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import zyb.okhttp3.Request;
import zyb.okhttp3.Response;
import zyb.okhttp3.Interceptor;

public final class CookieInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 33621, new Class[]{Interceptor.Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request.a_2 builder = chain.request().newBuilder();
        builder.c.d("Cookie", "__tips__=1");
        return chain.proceed(builder.a());
    }
}
