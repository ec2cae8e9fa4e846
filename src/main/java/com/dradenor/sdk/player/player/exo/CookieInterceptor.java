package com.dradenor.sdk.player.player.exo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import zyb.okhttp3.Request;
import zyb.okhttp3.Response;
import zyb.okhttp3.u_2;

/**
 * OkHttp interceptor that sets the "Cookie" header to "__tips__=1" on every request it handles
 * before passing it on.
 */
public final class CookieInterceptor implements u_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // zyb.okhttp3.u_2
    public final Response a(u_2.a_2 chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 33621, new Class[]{u_2.a_2.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        zz.f realChain = (zz.f) chain;
        Request.a_2 builder = realChain.f.a();
        // Replaces any Cookie header already present instead of adding to it.
        builder.c.d("Cookie", "__tips__=1");
        return realChain.a(builder.a());
    }
}
