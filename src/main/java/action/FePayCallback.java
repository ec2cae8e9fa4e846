/*
 * Receives payment status from PayManager, logs it together with the pay channel, and passes the
 * status and result on to the FePayResult.
 */
package action;

import com.meituan.robust.PatchProxy;
import com.syronix.pay.PayStatusCallback;

import bridge.FePayResult;
import bridge.PayInfo;
import pay.Logger2;

public final class FePayCallback implements PayStatusCallback {
    public final FePayResult callback;
    public final PayInfo payInfo;

    public FePayCallback(PayInfo payInfo, FePayResult callback) {
        this.payInfo = payInfo;
        this.callback = callback;
    }

    @Override
    public final void payStatus(int status, int code, String result) {
        if (!PatchProxy.proxy(new Object[]{this.payInfo, this.callback, new Integer(status), new Integer(code), result}, null, FePayActivityListener.changeQuickRedirect, true, 28369, new Class[]{PayInfo.class, FePayResult.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            Logger2.info("fe pay: payChannel: " + this.payInfo.getPayChannel() + " status: " + status + " result " + result);
            // The code argument is not forwarded; only status and result reach the caller.
            this.callback.fePayCallback(status, result);
        }
    }
}
