/*
 * Aborts a request with an IOException once the volatile canceled flag is set; otherwise it passes
 * the chain's request on unchanged.
 */
package app.network;

import java.io.IOException;

import interceptor.InterceptorChain;
import zyb.okhttp3.Response;
import zyb.okhttp3.u_2;

public final class CancelableInterceptor extends CancelClickListener implements u_2 {

    public CancelableInterceptor(int value) {
        super(value);
    }

    /**
     * Volatile, so a cancel set on another thread is seen by the next interception.
     */
    public volatile boolean canceled;

    @Override
    public final Response a(InterceptorChain chain) throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        return chain.proceed(chain.request);
    }
}
