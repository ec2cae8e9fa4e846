/*
 * Routes one payment to the channel picked by a number and reports failure or cancellation to a
 * PayStateI listener. startPay stores the listener, then dispatches: WeChat, Alipay and QQ Wallet
 * get the shared mHandler, the parent-pay channel opens an activity, and study coins first ask for
 * confirmation in a dialog. Results from the channel classes arrive on mHandler, a PayHandler
 * built around a weak reference to this helper, while handleStatus passes a status code to the
 * listener from the latest startPay.
 */
package com.dradenor.parent.common.pay;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.parent.common.pay.support.PayParentsActivity;
import com.dradenor.parent.utils.ToastUtil;

import java.lang.ref.WeakReference;

public final class CommonFePayHelper implements PayCallBack  {

    private Activity activity;

    private DialogUtil dialogUtil;

    private final PayHandler mHandler;

    private PayStateI mPayStateI;

    public final Activity getActivity() {
        return this.activity;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final DialogUtil getDialogUtil() {
        return this.dialogUtil;
    }

    public final void setDialogUtil(DialogUtil dialogUtil) {
        this.dialogUtil = dialogUtil;
    }

    public CommonFePayHelper(Activity activity, DialogUtil dialogUtil) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;

        // The weak reference lets the handler reach the helper without keeping it from being
        // collected.
        mHandler = new PayHandler(new WeakReference(this));
    }

    public final void startPay(int price,
                               String payWay,
                               int naPayChannel,
                               PayStateI payStateI) {
        // Stored first so handleStatus from any branch, including the catch blocks, reaches this
        // call's listener; a later startPay replaces it.
        mPayStateI = payStateI;
        try {
            // The cases match PayUtil's PAY_TYPE codes; there is no default, so any other value,
            // such as 13, only stores the listener.
            switch(naPayChannel) {
            case 0:
                WxPayUtil.INSTANCE.payByWeiXin(activity, mHandler, payWay);
                break;
            case 1:
                AliPayUtil.INSTANCE.payByAliPay(activity, mHandler, payWay);
                break;
            case 2:
                QQWalletPayUtil.INSTANCE.payByQQWallet(activity, mHandler, payWay);
                break;
            case 3:
                activity.startActivity(PayParentsActivity.Companion.createIntent(activity, getPrice(price), payWay));
                break;
            case 9:
                try {
                    StringBuilder builder = (new StringBuilder()).append("本次将扣除");
                    // Integer division: a price of 105 gives "本次将扣除10学币".
                    int coins = price / 10;
                    String message = builder.append(String.valueOf(coins)).append("学币").toString();
                    final int channel = naPayChannel;
                    dialogUtil.showDialog(activity, "交易提醒", "取消", "确定", (DialogUtil.ButtonClickListener)(new DialogUtil.ButtonClickListener() {
                        public void OnLeftButtonClick() {
                            // Pressing the cancel button reports status 2 and sends no request.
                            handleStatus(2, channel);
                        }

                        public void OnRightButtonClick() {
                            StudyCoinPayUtil.INSTANCE.payByStudyCoin(getActivity(), mHandler, payWay);
                        }
                    }), (CharSequence)message, true, true, (String)null);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // A failure while building or showing the dialog reports status 1 and shows a
                    // failure toast, as the outer catch does for the other channels.
                    handleStatus(1, naPayChannel);
                    ToastUtil.showToast("支付失败");
                }
            }
        } catch (Throwable e) {
            // Only exceptions thrown while dispatching land here; anything failing later on the
            // Alipay thread or in SDK callbacks does not.
            e.printStackTrace();
            handleStatus(1, naPayChannel);
            ToastUtil.showToast("支付失败");
        }
    }

    @Override
    public void handleStatus(int payStatus, int naPayChannel) {
        // With no listener set the status is dropped.
        PayStateI stateI = mPayStateI;
        if (stateI != null) {
            stateI.payStatus(payStatus);
        }
    }

    private String getPrice(int price) {
        String amount = TextUtil.getPayAmount(price);
        return amount;
    }

    public interface PayStateI {

        void payStatus(int state);

    }

}
