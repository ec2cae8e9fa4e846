/*
 * Pays with study coins by sending the payment parameters to the server through PayApiZybcoinpay
 * and reporting the outcome to a Handler. A waiting dialog, from one DialogUtil shared by all
 * calls, shows until the request answers; both listeners dismiss it and then post message 9 with
 * true on a response or false on a network error.
 */
package com.dradenor.parent.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.dradenor.parent.common.net.model.v1.PayApiZybcoinpay;

/**
 * Title: 学币支付类<br>
 */

public final class StudyCoinPayUtil {

    public static final StudyCoinPayUtil INSTANCE = new StudyCoinPayUtil();

    /**
     * Static, so the listeners close the same dialog the call opened.
     */
    static DialogUtil dialogUtil = new DialogUtil();

    private StudyCoinPayUtil() {
    }

    public final void payByStudyCoin(final Activity activity, final Handler handler, String mPayParams) {
        dialogUtil.showWaitingDialog(activity, (CharSequence) "正在支付...");
        PayApiZybcoinpay.Input input = PayApiZybcoinpay.Input.buildInput(mPayParams);
        ApiRequest.send(activity, input, (ApiRequest.ResponseListener<PayApiZybcoinpay>) new ApiRequest.ResponseListener<PayApiZybcoinpay>() {
            @Override
            public void onResponse(PayApiZybcoinpay response) {
                dialogUtil.dismissWaitingDialog();
                Message msg = Message.obtain();
                msg.what = PayUtil.PAY_TYPE_STUDY_COIN;
                // Any response that reaches onResponse counts as success; its content is not read.
                msg.obj = true;
                handler.sendMessage(msg);
            }
        }, (ApiRequest.ErrorListener) new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError e) {
                dialogUtil.dismissWaitingDialog();
                Message msg = Message.obtain();
                msg.what = PayUtil.PAY_TYPE_STUDY_COIN;
                msg.obj = false;
                handler.sendMessage(msg);
            }
        });
    }
}
