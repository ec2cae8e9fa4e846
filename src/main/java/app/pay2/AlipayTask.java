/*
 * Runs one Alipay order payment away from the main thread. The Alipay SDK call blocks until the
 * user is done in Alipay, then its raw result string is posted to the caller's Handler as message
 * what=1, with arg1 set to the pay type's position. If the SDK cannot be started, no message is
 * posted. Instead PAY_FAIL for pay type 1 goes straight to PayManager's callback, and error
 * statistics are sent.
 */
package app.pay2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import pay.Logger2;
import pay.PayStats;

public final class AlipayTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayManager manager;
    public final Activity activity;
    public final String payData;
    public final PayType params;
    public final Handler handler;
    public AlipayTask(PayManager payManager, Activity activity, String str, PayType payType, Handler handler) {
        this.manager = payManager;
        this.activity = activity;
        this.payData = str;
        this.params = payType;
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.payData;
        PayType payType = this.params;
        // When a Robust hot patch supplies this method, the patched version runs and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // This call blocks, so it must stay on the worker thread that PayManager.payAlipay
            // starts for this task.
            String pay = new PayTask(this.activity).pay(str, true);
            Message message = new Message();
            message.what = 1;
            message.arg1 = payType.getPos();
            message.obj = pay;
            this.handler.sendMessage(message);
            // The start statistic is sent only after pay() has returned, with the order number
            // taken from the biz_content part of the order string.
            PayStats.reportPayStart(1, payType.getText(), PayManager.parseOutTradeNo(str));
        } catch (Exception e) {
            PayStatus payStatus = PayStatus.PAY_FAIL;
            Integer num = 1;
            Object[] objArr = {this.manager, payStatus, num};
            // Unless a patch on PayManager takes this over, the callback is notified directly on
            // this worker thread.
            if (!PatchProxy.proxy(objArr, null, PayManager.changeQuickRedirect, true, 9845, new Class[]{PayManager.class, PayStatus.class, Integer.TYPE}, Void.TYPE).isSupported) {
                this.manager.notifyResult(payStatus, num.intValue());
            }
            Logger2.info("支付失败 e[ " + Log.getStackTraceString(e) + " ]");
            PayStats.sendNlogStat("AT_PAY_OTHER_ERROR", "source", payType.getText(), "detail", "支付宝sdk调起异常：" + e);
            PayStats.reportPayError(1, -8000, payType.getText(), "支付宝sdk调起异常：" + e.getMessage());
        }
    }
}
