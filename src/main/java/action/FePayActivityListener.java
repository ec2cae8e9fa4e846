/*
 * Bridges payment requests to the PayManager singleton. pay starts a payment and wraps the
 * caller's FePayResult in a FePayCallback, whose payStatus receives status updates.
 * onActivityResult feeds the returned activity result back so PayManager can finish the flow. Both
 * methods skip their body when a Robust patch handles the call.
 */
package action;

import android.app.Activity;
import android.content.Intent;

import com.syronix.pay.PayManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import bridge.AccountProvider;
import bridge.FePayResult;
import bridge.PayInfo;
import pay.Logger2;

/**
 * Starts payments through the shared PayManager and routes activity results back to it.
 */
public final class FePayActivityListener implements AccountProvider {
    /**
     * Also read by FePayCallback for its own proxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        Object[] args = {activity, new Integer(requestCode), new Integer(resultCode), intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.proxy(args, this, redirect, false, 28368, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            Logger2.info("fe pay: onFePayActivity requestCode: " + requestCode + " resultCode: " + resultCode);
            // requestCode is only logged; every result reaching here is forwarded without checking
            // it.
            PayManager.getInstance().handleResult(resultCode, intent);
        }
    }

    @Override
    public final void pay(Activity activity, PayInfo payInfo, FePayResult callback) {
        if (!PatchProxy.proxy(new Object[]{activity, payInfo, callback}, this, changeQuickRedirect, false, 28367, new Class[]{Activity.class, PayInfo.class, FePayResult.class}, Void.TYPE).isSupported) {
            Logger2.debug("CoreFePayAction fe pay isNewSdk go newPay");
            // The method reference binds a new FePayCallback per payment, so each status update
            // carries this payInfo and this callback.
            PayManager.getInstance().startPay(activity, payInfo.getPayData(), payInfo.getPayChannel(), payInfo.getExtraData(), new FePayCallback(payInfo, callback)::payStatus);
        }
    }
}
