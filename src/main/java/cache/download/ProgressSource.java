/*
 * Counts bytes as they pass through a forwarded source. After each read it reports the running
 * total and the body's declared length to the response body's listener.
 */
package cache.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

import zpm.ProgressListener;

public final class ProgressSource extends ForwardingSource {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Running total across all reads of this instance; it only grows.
     */
    public long totalBytesRead = 0L;

    public final ProgressResponseBody responseBody;

    public ProgressSource(ProgressResponseBody progressResponseBody, BufferedSource bufferedSource) {
        super(bufferedSource);
        this.responseBody = progressResponseBody;
    }

    @Override // okio.ForwardingSource, okio.Source
    public final long read(Buffer buffer, long byteCount) throws IOException {
        Object[] objArr = {buffer, new Long(byteCount)};
        ChangeQuickRedirect redirect = ProgressSource.changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Buffer.class;
        clsArr[1] = Long.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, redirect, false, 10767, clsArr, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long read = super.read(buffer, byteCount);
        // End of stream returns -1, which adds nothing: reads of 8192 and 4000 bytes followed by
        // -1 report 8192, 12192 and again 12192.
        long total = this.totalBytesRead += read != -1L ? read : 0L;
        ProgressResponseBody progressResponseBody = this.responseBody;
        ProgressListener listener = progressResponseBody.listener;
        if (listener != null) {
            // The length is asked of the wrapped body on every read and may be -1 if unknown. With
            // no listener the bytes are still counted.
            listener.onProgress(total, progressResponseBody.delegate.contentLength());
        }
        return read;
    }
}
