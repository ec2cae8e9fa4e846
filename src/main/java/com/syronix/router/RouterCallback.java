/*
 * Download response interceptor that rebuilds each response with its body wrapped in a
 * GalleryClickTask tied to a JsonMapParser. Everything else is copied from the original through
 * newBuilder.
 */
package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.download.Downloader;
import zyb.okhttp3.Response;

public final class RouterCallback implements Downloader.ResponseInterceptor {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final JsonMapParser cache;

	public RouterCallback(JsonMapParser callback) {
		this.cache = callback;
	}

	@Override
	public final Response intercept(Response response) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10145, new Class[]{Response.class}, Response.class);
		if (proxy.isSupported) {
			return (Response) proxy.result;
		}
		// A null response is passed on as null and not wrapped.
		if (response == null) {
			return null;
		}
		Response.Builder builder = response.newBuilder();
		// The wrapper takes the original body, so reading the new body goes through
		// GalleryClickTask.
		builder.body = new GalleryClickTask(response.body, this.cache);
		return builder.build();
	}
}
