/*
 * Receives Honor push callbacks. Data messages are repackaged as JSON and sent with
 * SecurityUtils.sendPushEvent. New tokens are dispatched as "onReceiveRegister" events in the same
 * shape HONORPushProxy uses after a successful token request.
 */
package com.baidu.techain.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.techain.ac.TH;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

import config.LogConfig;

import logging.Logger2;

import app.security.SecurityUtils;

import org.json.JSONObject;

public class HonorPushMsgService extends HonorMessageService {
    @Override
    public final void onMessageReceived(HonorPushDataMsg honorPushDataMsg) {
        super.onMessageReceived(honorPushDataMsg);
        try {
            // The message's data, type, version and id are copied into one JSON string, so the
            // whole message travels as a single bundle value.
            JSONObject jSONObject = new JSONObject();
            String data = honorPushDataMsg.getData();
            int type = honorPushDataMsg.getType();
            int version = honorPushDataMsg.getVersion();
            long msgId = honorPushDataMsg.getMsgId();
            jSONObject.put("data", data);
            jSONObject.put("type", type);
            jSONObject.put("version", version);
            jSONObject.put("msgId", msgId);
            Bundle bundle = new Bundle();
            // The bundle carries a fixed event_type of 12 alongside the JSON under "msg".
            bundle.putInt("event_type", 12);
            bundle.putString("msg", jSONObject.toString());
            SecurityUtils.sendPushEvent(this, bundle);
        } catch (Throwable unused) {
            int level = LogConfig.level;
        }
    }

    @Override
    public final void onNewToken(String str) {
        super.onNewToken(str);
        if (TH.sDebug) {
            Logger2.debug("HonorPushMsgService onNewToken");
        }
        // An empty token is only logged and produces no event, neither success nor failure.
        if (!TextUtils.isEmpty(str)) {
            if (TH.sDebug) {
                Logger2.debug("HonorPushMsgService onNewToken success");
            }
            Intent intent = new Intent();
            intent.putExtra("type", 5);
            intent.putExtra("sdkVersion", SecurityUtils.getVendorSdkVersion(this, 5));
            intent.putExtra("token", str);
            intent.putExtra("extra", "");
            intent.putExtra("errCode", 0);
            SecurityUtils.dispatchPushEvent(this, "onReceiveRegister", intent);
        } else {
            if (TH.sDebug) {
                Logger2.debug("HonorPushMsgService onNewToken is null");
            }
        }
    }
}
