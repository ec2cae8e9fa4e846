/*
 * Sends payment and contract-signing requests to the pay manager and passes each outcome back to
 * one caller-supplied callback. HandlerHolder builds the single shared instance, gives it a result
 * handler and registers it as the pay manager's callback. startPay stores the callback and channel
 * code, then dispatches by channel. onPayResult delivers the status and resets that stored state.
 * The QQ, WeChat and Alipay-signing result methods clear the paying flag and post the response to
 * the pay manager's handler as a message whose what code names the channel.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.ref.WeakReference;

import app.dialog.ToastUtil;

import com.baidu.homework.base.AppContext;

import app.prefs.StringUtils;

import app.pay2.PayManager;
import app.pay2.PayResultCallback;
import app.pay2.PayResultHandler;
import app.pay2.PayStatus;
import app.pay2.PayType;

import app.paystate.PayStateCallback;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

import pay.Logger2;
import pay.PayStats;

public final class PayHandler implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static initialization of this holder runs once, on first access to instance, so the
     * singleton is created lazily and only once.
     */
    public static final class HandlerHolder {
        public static final PayHandler instance;

        // Builds the singleton, attaches its result handler and registers it with the pay manager
        static {
            PayHandler handler = new PayHandler();
            // The result handler holds this instance weakly and runs on the main thread; it
            // fails at once when the reference is already gone.
            PayResultHandler resultHandler = new PayResultHandler(new WeakReference<>(handler));
            handler.payWorker = resultHandler;
            // -1 means no payment is pending; onPayResult restores it after each result.
            handler.payType = -1;
            // Registering here lets the pay manager report outcomes back through onPayResult.
            PayManager.getInstance().callback = handler;
            instance = handler;
        }
    }

    /**
     * Callback for the current payment: set by startPay and cleared after one delivery, so a
     * result that arrives with nothing pending is only logged.
     */
    public PayStateCallback payCallback;
    public PayResultHandler payWorker;
    /**
     * Channel code of the current payment (1, 2, 3, 1121 or 1223 as dispatched in startPay), or -1
     * when idle.
     */
    public int payType;

    /**
     * Passes the status position, the channel code and the status text to the callback. For
     * example, PAY_FAIL on channel 2 becomes onResult(PAY_FAIL's position, 2, PAY_FAIL's text).
     */
    @Override
    public final void onPayResult(PayStatus payStatus, int i) {
        if (!PatchProxy.proxy(new Object[]{payStatus, new Integer(i)}, this, changeQuickRedirect, false, 9810, new Class[]{PayStatus.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.payCallback != null) {
                Logger2.info(new StringBuilder("支付结果 result [ ").append(payStatus.getText()).append(" ]  status [ ").append(payStatus.getPos()).append(" ]").toString());
                this.payCallback.onResult(payStatus.getPos(), i, payStatus.getText());
            } else {
                Logger2.info(new StringBuilder("支付结果 result [ ").append(payStatus.getText()).append(" ]  status [ ").append(payStatus.getPos()).append(" ] ,but payResultCallBack is null").toString());
            }
            // Clearing here means each callback fires at most once per startPay. PayGlobals.paying
            // is not reset here; the start failure paths and the result methods clear it.
            this.payCallback = null;
            this.payType = -1;
        }
    }

    /**
     * i is the channel code that selects the branch, i2 is the payment source mapped to a PayType,
     * and str is the order information passed through to the pay manager unchanged.
     */
    public final void startPay(@NonNull Activity activity, @NonNull String str, int i, int i2, @NonNull PayStateCallback payStateCallback) {
        if (PatchProxy.proxy(new Object[]{activity, str, new Integer(i), new Integer(i2), payStateCallback}, this, changeQuickRedirect, false, 9811, new Class[]{Activity.class, String.class, Integer.TYPE, Integer.TYPE, PayStateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PayType fromCode;
        // A second redirect check, with an extra false flag argument, can also take over the whole
        // call.
        if (PatchProxy.proxy(new Object[]{activity, str, new Integer(i), new Integer(i2), payStateCallback, new Byte((byte) 0)}, this, changeQuickRedirect, false, 9812, new Class[]{Activity.class, String.class, Integer.TYPE, Integer.TYPE, PayStateCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without initialization nothing is stored or dispatched: control falls to the closing
        // log, and the callback is never called.
        if (PayGlobals.initialized) {
            if (PayGlobals.isDebug()) {
                Logger2.info("支付sdk开启调试模式：支付信息会被打印，请确认是否是正式包！！！");
            }
            Logger2.debug("startPay params payInfo [ " + str + " ] payState [ " + payStateCallback + " ] paySource [ " + i2 + " ] payChannel [ " + i + " ] ");
            // A null activity or empty order info ends here with a toast, before the callback is
            // stored, so the callback never hears of this failure.
            if (activity == null || StringUtils.isEmpty(str)) {
                ToastUtil.show("支付失败");
                Logger2.info("参数错误，结束支付");
                return;
            }
            // State is stored before dispatch so that the asynchronous result path can find the
            // callback and channel.
            PayStats.payInfo = str;
            PayGlobals.paying = true;
            fromCode = PayType.fromCode(i2);
            this.payCallback = payStateCallback;
            this.payType = i;
            String str2;
            StringBuilder stringBuilder;
            try {
                // From the log messages: 1 is Alipay, 2 WeChat, 3 QQ wallet, 1121 WeChat signing
                // and 1223 Alipay signing.
                switch (i) {
                    case 1:
                        Logger2.info("开始支付宝支付...");
                        str2 = "支付宝支付";
                        // An unsupported channel is only reported; the payment is still attempted.
                        reportUnsupported(str2, PaySupport.SupportHolder.instance.alipaySupported);
                        PayManager.getInstance().payAlipay(activity, this.payWorker, str, fromCode);
                        return;
                    case 2:
                        Logger2.info("开始微信支付...");
                        str2 = "微信支付";
                        reportUnsupported(str2, PaySupport.SupportHolder.instance.wechatSupported);
                        PayManager.getInstance().payWeChat(activity, this.payWorker, str, fromCode);
                        return;
                    case 3:
                        Logger2.info("开始QQ钱包支付...");
                        str2 = "qq支付";
                        reportUnsupported(str2, PaySupport.SupportHolder.instance.qqSupported);
                        PayManager.getInstance().payQQWallet(activity, this.payWorker, str, fromCode);
                        return;
                    // WeChat signing skips the support check that the other branches make.
                    case 1121:
                        Logger2.info("开始微信签约...");
                        PayManager.getInstance().signWeChat(activity, this.payWorker, str, fromCode);
                        return;
                    case 1223:
                        Logger2.info("开始支付宝签约...");
                        str2 = "支付宝签约";
                        reportUnsupported(str2, PaySupport.SupportHolder.instance.alipaySupported);
                        PayManager.getInstance().signAlipay(activity, this.payWorker, str, fromCode);
                        return;
                    // Unknown codes finish at once through onPayResult, which hands
                    // PAY_NOT_SUPPORT_PAT to the callback just stored and resets the state.
                    default:
                        Logger2.info("不支持的支付类型...");
                        PayGlobals.paying = false;
                        onPayResult(PayStatus.PAY_NOT_SUPPORT_PAT, i);
                        return;
                }
            } catch (Throwable th) {
                PayGlobals.paying = false;
                stringBuilder = new StringBuilder("支付失败 e [ ");
                stringBuilder.append(Log.getStackTraceString(th));
                stringBuilder.append(" ]");
                Logger2.info(stringBuilder.toString());
                onPayResult(PayStatus.PAY_FAIL, i);
                ToastUtil.show("支付失败");
                return;
            }
        }
        Logger2.info("before startPay please init sdk use : ## PayCommon.init ##");
    }

    /**
     * When z is false, logs that the named channel is unsupported, and also shows a toast in debug
     * app builds; when z is true, does nothing.
     */
    public final void reportUnsupported(String str, boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, 9813, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported && !z) {
            Logger2.info(new StringBuilder("当前不支持").append(str).toString());
            if (AppContext.isDebug()) {
                ToastUtil.show(new StringBuilder("当前不支持").append(str).toString());
            }
        }
    }

    /**
     * Runs the pay manager's QQ handling inline. The response is posted as message what=3, with
     * arg1 set to the position of the current pay params. A retCode of 0 is logged as success.
     */
    public final void handleQqResult(@NonNull BaseResponse qqPayResponseSuccess) {
        if (!PatchProxy.proxy(new Object[]{qqPayResponseSuccess}, this, changeQuickRedirect, false, 9814, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            PayGlobals.paying = false;
            Logger2.info("开始处理qq支付结果...");
            PayManager instance = PayManager.getInstance();
            if (!PatchProxy.proxy(new Object[]{qqPayResponseSuccess}, instance, PayManager.changeQuickRedirect, false, 9841, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                Logger2.info("QQ支付回调");
                Logger2.debug("PayInstance.handleQQPayResult ,isSuccess = [" + (qqPayResponseSuccess.retCode == 0) + "],retCode = [" + qqPayResponseSuccess.retCode + "],apiName = [" + qqPayResponseSuccess.apiName + "],retMsg = [" + qqPayResponseSuccess.retMsg + "]");
                // With no handler the response is dropped after logging, and nothing here reaches
                // the callback, which stays pending.
                if (instance.handler == null) {
                    Logger2.info("QQ支付回调 handler == null ");
                    return;
                }
                Message obtain = Message.obtain();
                obtain.what = 3;
                obtain.arg1 = instance.payParams.getPos();
                obtain.obj = qqPayResponseSuccess;
                instance.handler.sendMessage(obtain);
            }
        }
    }

    /**
     * Same flow as the QQ path, but the WeChat response goes out as message what=2.
     */
    public final void handleWechatResult(@NonNull BaseResp baseResp) {
        if (!PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 9815, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            PayGlobals.paying = false;
            Logger2.info("开始处理微信支付结果...");
            PayManager instance = PayManager.getInstance();
            if (!PatchProxy.proxy(new Object[]{baseResp}, instance, PayManager.changeQuickRedirect, false, 9840, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
                Logger2.info("微信支付回调");
                Logger2.debug("PayInstance.handleWXPayResult ,errStr = [" + baseResp.errStr + "],errCode = [" + baseResp.errCode + "],transaction = [" + baseResp.transaction + "],openId = [" + baseResp.openId + "]");
                // As on the QQ path, a missing handler drops the response and leaves the callback
                // pending.
                if (instance.handler == null) {
                    Logger2.info("微信支付回调 handler == null ");
                    return;
                }
                Message obtain = Message.obtain();
                obtain.what = 2;
                obtain.arg1 = instance.payParams.getPos();
                obtain.obj = baseResp;
                instance.handler.sendMessage(obtain);
            }
        }
    }

    /**
     * Acts only when the pending payment is Alipay signing (1223); resultCode and data are only
     * logged. For example, after a plain Alipay payment (payType 1) nothing is forwarded and
     * paying stays set.
     */
    public final void handleAlipayResult(int i, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), intent}, this, changeQuickRedirect, false, 9816, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            Logger2.info("支付结果 resultCode [ " + i + " ] data [ " + intent + " ]");
            if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9817, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.payType == 1223) {
                Logger2.info("开始处理支付宝签约结果...");
                PayGlobals.paying = false;
                PayManager instance = PayManager.getInstance();
                if (!PatchProxy.proxy(new Object[0], instance, PayManager.changeQuickRedirect, false, 9842, new Class[0], Void.TYPE).isSupported) {
                    Logger2.info("支付宝签约回调");
                    if (instance.handler == null) {
                        Logger2.info("支付宝签约回调 handler == null ");
                    } else {
                        // The signing message carries no object, only what=1223 and the pay
                        // params' position in arg1.
                        Message obtain = Message.obtain();
                        obtain.what = 1223;
                        obtain.arg1 = instance.payParams.getPos();
                        instance.handler.sendMessage(obtain);
                    }
                }
            }
        }
    }
}
