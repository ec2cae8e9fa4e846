/*
 * Listens to activity lifecycle events to finish a signing payment after the user comes back to
 * the app. When an activity pauses, it records whether the PayManager channel is 1121. On the next
 * resume, if that flag is set and the channel is still 1121, it clears the global paying flag,
 * hands off to handleWeixinSignResult and unregisters itself. Each hook first offers the call to
 * PatchProxy, and the body is skipped when a patch reports it handled the call.
 */
package pay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.syronix.pay.PayManager;

import app.AppContextHolder;
import app.pay.PayGlobals;


public final class PayLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final PayLifecycleCallbacks instance = new PayLifecycleCallbacks();

    /**
     * Written only in onActivityPaused and read only in onActivityResumed, so a resume without a
     * prior pause on channel 1121 does nothing.
     */
    public boolean waitingForPayResult = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Both conditions must hold: no patch took over, and a pause on channel 1121 was seen
        // earlier.
        if (!PatchProxy.proxy(new Object[]{activity}, (Object) this, changeQuickRedirect, false, 9867, new Class[]{Activity.class}, Void.TYPE).isSupported && this.waitingForPayResult) {
            PayManager payHandler = PayManager.getInstance();
            // 1121 is the signing pay type; it is also used as the message code sent to
            // app.pay2.PayManager's handler.
            if (payHandler.getPayChannel() == 1121) {
                // Cleared before the result is handled, so the global shows no payment in progress
                // while the result is processed.
                PayGlobals.paying = false;
                payHandler.handleWeixinSignResult();
                // Unregistering stops all further callbacks, so one registration handles the sign
                // result at most once.
                AppContextHolder.application.unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 微信签约支付时，记录返回页面后需要处理支付结果
        if (!PatchProxy.proxy(new Object[]{activity}, (Object) this, changeQuickRedirect, false, 9868, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // Re-evaluated on every pause, so a later pause on another channel clears an earlier
            // pending state.
            if (PayManager.getInstance().getPayChannel() == 1121) {
                this.waitingForPayResult = true;
            } else {
                this.waitingForPayResult = false;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
