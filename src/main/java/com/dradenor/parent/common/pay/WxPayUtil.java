/*
 * Starts a WeChat payment from a JSON string of signed fields and forwards the result to a
 * Handler. payByWeiXin stores the handler statically, registers the app id from PayUtil, checks
 * that WeChat is installed and new enough, then fills a PayReq and sends it. The result comes back
 * later through handleWXPayResult, which posts it as message 0 to the last stored handler.
 */
package com.dradenor.parent.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syronix.pay.PayConfig;
import com.dradenor.parent.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 微信接口调用类<br>
 */

public final class WxPayUtil {

    public static final WxPayUtil INSTANCE = new WxPayUtil();

    private static Handler handler;

    private WxPayUtil() {
    }

    public final void payByWeiXin(final Activity activity, Handler handler, final String params) {
        PayConfig.setEnabled(false);
        // Stored before the checks, so it stays set after an early return; each call replaces the
        // previous handler.
        WxPayUtil.handler = handler;
        IWXAPI msgApi;
        try {
            msgApi = WXAPIFactory.createWXAPI(activity, null);
            // A failure creating or registering the API ends the payment with a failure toast.
            msgApi.registerApp(PayUtil.INSTANCE.getAPP_ID_WX$app_patriarchRelease());
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtil.showToast("支付失败");
            return;
        }
        if (!msgApi.isWXAppInstalled()) {
            ToastUtil.showToast("微信还没安装呢，请先安装微信哟");
            return;
        } else if (msgApi.getWXAppSupportAPI() < 0x22000001) {
            ToastUtil.showToast("你的微信太旧啦，请先更新微信哟");
            return;
        } else if (TextUtils.isEmpty(params)) {
            ToastUtil.showToast("支付失败");
            return;
        }
        PayReq request = new PayReq();
        try {
            // Every key is required: a missing one throws, is logged, and leaves the later fields
            // unset, and the request is still sent.
            JSONObject json = new JSONObject(params);
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.packageValue = json.getString("package");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.sign = json.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgApi.sendReq(request);
    }

    public static final void handleWXPayResult(BaseResp resp) {
        // Without a handler stored by payByWeiXin the response is dropped.
        if (handler == null)
            return;
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = resp;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
}
