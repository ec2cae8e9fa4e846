package pay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.pay2.PayManager;
import app.pay.PayGlobals;
import app.pay.PayHandler;

import app.AppContextHolder;

import toast.ToastHelper;

public final class PayLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final PayLifecycleCallbacks instance = new PayLifecycleCallbacks();

    /**
     * Set on each pause, and read on the next resume to decide whether a WeChat signing result is
     * pending.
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
        if (!PatchProxy.proxy(new Object[]{activity}, (Object) this, changeQuickRedirect, false, 9867, new Class[]{Activity.class}, Void.TYPE).isSupported && this.waitingForPayResult) {
            PayHandler payHandler = PayHandler.HandlerHolder.instance;
            // 1121 is the signing pay type; it is also used as the message code sent to
            // PayManager's handler.
            if (payHandler.payType == 1121) {
                if (!PatchProxy.proxy(new Object[0], payHandler, PayHandler.changeQuickRedirect, false, 9818, new Class[0], Void.TYPE).isSupported
                        && payHandler.payType == 1121) {
                    // Clears the global paying flag before the result is forwarded.
                    PayGlobals.paying = false;
                    ToastHelper.showToast("\u5f00\u59cb\u5904\u7406\u5fae\u4fe1\u652f\u4ed8\u7ed3\u679c...");
                    PayManager payManager = PayManager.getInstance();
                    if (!PatchProxy.proxy(new Object[0], payManager, PayManager.changeQuickRedirect, false, 9843, new Class[0], Void.TYPE).isSupported) {
                        ToastHelper.showToast("\u5fae\u4fe1\u7b7e\u7ea6\u56de\u8c03");
                        if (payManager.handler == null) {
                            ToastHelper.showToast("\u5fae\u4fe1\u7b7e\u7ea6\u56de\u8c03 handler == null ");
                        } else {
                            Message message = Message.obtain();
                            message.what = 1121;
                            // The result code travels in arg1 for the handler to act on.
                            message.arg1 = payManager.signResult.getCode();
                            payManager.handler.sendMessage(message);
                        }
                    }
                }
                // The callback removes itself after handling one signing return, so it must be
                // registered again for the next signing flow.
                AppContextHolder.application.unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 微信签约支付时，记录返回页面后需要处理支付结果
        if (!PatchProxy.proxy(new Object[]{activity}, (Object) this, changeQuickRedirect, false, 9868, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // Every activity pause re-evaluates the flag, so only a pause during a type-1121
            // payment marks a result as pending.
            if (PayHandler.HandlerHolder.instance.payType == 1121) {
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
