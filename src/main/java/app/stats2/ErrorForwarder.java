/*
 * Wraps another error listener and passes each network error on to it, so callers can hand in a
 * listener that may be null.
 */
package app.stats2;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorForwarder extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final NetRequest.ErrorListener delegate;

    public ErrorForwarder(NetRequest.ErrorListener errorListener) {
        this.delegate = errorListener;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        NetRequest.ErrorListener errorListener;
        // A null delegate drops the error silently, and a hot patch that supports the call also
        // stops the forwarding.
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 18844, new Class[]{NetError.class}, Void.TYPE).isSupported || (errorListener = this.delegate) == null) {
            return;
        }
        errorListener.onErrorResponse(netError);
    }
}
