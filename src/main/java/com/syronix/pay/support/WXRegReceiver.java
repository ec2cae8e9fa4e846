/*
 * Broadcast receiver that, on any broadcast, creates a WeChat API handle without an app id and
 * then registers PayConfig.wxAppId.
 */
package com.syronix.pay.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import app.pay2.PayConfig;

public class WXRegReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        //把appId注册到微信sdk中
        api.registerApp(PayConfig.wxAppId);
    }
}
