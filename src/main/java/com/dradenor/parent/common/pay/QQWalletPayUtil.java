/*
 * Starts a QQ Wallet payment from a JSON string of signed fields and forwards the result to a
 * Handler. payByQQWallet stores the handler in a static field, checks that mobile QQ is installed
 * and supports pay, fills a PayApi from the JSON and executes it when checkParams passes. The
 * result arrives later through handleQQPayResult, which posts it as message 2 to the last stored
 * handler.
 */
package com.dradenor.parent.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.syronix.pay.PayConfig;
import com.dradenor.parent.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: QQ钱包接口调用类<br>
 */

public final class QQWalletPayUtil {

    public static final QQWalletPayUtil INSTANCE = new QQWalletPayUtil();

    private static Handler handler;

    private QQWalletPayUtil() {
    }

    public final void payByQQWallet(Activity activity, Handler handler, String params) {
        PayConfig.setEnabled(false);
        // Stored before any check, so it stays set even when an early return starts no payment;
        // each call replaces the previous handler.
        QQWalletPayUtil.handler = handler;

        IOpenApi openApi = OpenApiFactory.getInstance(activity, PayUtil.APP_ID_QQ);

        if (!openApi.isMobileQQInstalled()) {
            ToastUtil.showToast("你还没有安装QQ喔");
            return;
        }
        if (!openApi.isMobileQQSupportApi("pay")) {
            ToastUtil.showToast("手机QQ版本不支持");
            return;
        }
        if (TextUtils.isEmpty(params)) {
            ToastUtil.showToast("支付失败");
            return;
        }
        PayApi api = new PayApi();
        try {
            JSONObject json = new JSONObject(params);
            api.appId = PayUtil.APP_ID_QQ;
            api.serialNumber = "1";
            // The callback scheme is "qwallet" followed by APP_ID_QQ.
            api.callbackScheme = "qwallet" + PayUtil.APP_ID_QQ;
            // Keys read with getString or getLong are required: a missing one throws, is logged,
            // and leaves the later fields unset, while pubAcc and pubAccHint default to empty.
            api.tokenId = json.getString("tokenId");// token_id
            api.pubAcc = json.optString("pubAcc", "");// 公共帐号ID
            api.pubAccHint = json.optString("pubAccHint", "");// 公共帐号附带信息
            api.nonce = json.getString("nonce");// 随机串
            api.timeStamp = json.getLong("timeStamp");// 时间戳
            api.bargainorId = json.getString("bargainorId");// 商户号
            api.sig = json.getString("sig");// 签名
            api.sigType = json.getString("sigType");// 签名方式
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // execApi only runs when the SDK accepts the filled fields.
        if (api.checkParams()) {
            openApi.execApi(api);
        }
    }

    public static final void handleQQPayResult(BaseResponse resp) {
        // Without a handler stored by payByQQWallet the response is dropped.
        if (handler == null)
            return;
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = resp;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
}
