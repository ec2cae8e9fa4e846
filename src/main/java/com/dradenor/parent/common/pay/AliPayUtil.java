/*
 * Starts an Alipay payment from an order string and hands the SDK's result back through a Handler.
 * payByAliPay checks the string on the calling thread, then runs PayTask on a new thread and posts
 * the result as message 1 with the result string as obj, matching the Alipay code in PayUtil.
 */
package com.dradenor.parent.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.syronix.pay.PayConfig;
import com.dradenor.parent.utils.ToastUtil;

/**
 * Title: 支付宝接口调用类<br>
 */

public final class AliPayUtil {

    public static final AliPayUtil INSTANCE = new AliPayUtil();

    private AliPayUtil() {
    }

    public final void payByAliPay(final Activity activity, final Handler handler, final String param) {
        // Runs before the empty check, so it is switched off even when no payment starts.
        PayConfig.setEnabled(false);
        if (TextUtils.isEmpty(param)) {
            ToastUtil.showToast("支付失败");
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(activity);
                    // pay waits until the payment flow returns its result string, which is why
                    // this call runs on its own thread.
                    String result = alipay.pay(param, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (Throwable e) {
                    ToastUtil.showToast("支付失败");
                    e.printStackTrace();
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
