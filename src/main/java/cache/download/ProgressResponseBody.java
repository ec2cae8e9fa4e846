/*
 * Wraps an HTTP response body so that reading it reports progress. Content type and length come
 * straight from the wrapped body. source() lazily builds one buffered ProgressSource over the
 * wrapped source and hands out that same instance on every later call. Each method first offers
 * the call to PatchProxy and returns its result when supported.
 */
package cache.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import zpm.ProgressListener;
import zyb.okhttp3.MediaType;
import zyb.okhttp3.ResponseBody;

public final class ProgressResponseBody extends ResponseBody {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first source() call, after which it is cached. Callers must read through this
     * one buffer, because a second ProgressSource over the same delegate would start counting from
     * zero.
     */
    public BufferedSource bufferedSource;

    public final ResponseBody delegate;

    public final ProgressListener listener;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.delegate = responseBody;
        this.listener = progressListener;
    }

    @Override // zyb.okhttp3.ResponseBody
    public final MediaType contentType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10763, new Class[0], MediaType.class);
        return proxy.isSupported ? (MediaType) proxy.result : this.delegate.contentType();
    }

    @Override // zyb.okhttp3.ResponseBody
    public final BufferedSource source() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10765, new Class[0], BufferedSource.class);
        if (proxy.isSupported) {
            return (BufferedSource) proxy.result;
        }
        if (this.bufferedSource == null) {
            BufferedSource source = this.delegate.source();
            // A second proxy call may supply a replacement Source; only when it does not is the
            // progress-reporting wrapper used.
            PatchProxyResult sourceProxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10766, new Class[]{Source.class}, Source.class);
            // Wraps the original source so that every read reports progress
            this.bufferedSource = Okio.buffer(sourceProxy.isSupported ? (Source) sourceProxy.result : new ProgressSource(this, source));
        }
        return this.bufferedSource;
    }

    @Override // zyb.okhttp3.ResponseBody
    public final long contentLength() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10764, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : this.delegate.contentLength();
    }
}
