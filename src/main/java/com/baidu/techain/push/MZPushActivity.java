/*
 * Handles notification taps whose details arrive as intent extras rather than a URI. After the
 * caller check, the "action", "msg_type", "id" and "msg_id" extras are combined into one JSON
 * string and dispatched as an "onNotificationClicked" event with type 2.
 */
package com.baidu.techain.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.techain.ac.TH;

import logging.Logger2;

import app.security.SecurityUtils;

import org.json.JSONObject;

public class MZPushActivity extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // 获取调用方信息
            String[] activityCallerInfo = SecurityUtils.getActivityCallerInfo(this);
            // 调用方校验通过时才处理
            if (TextUtils.isEmpty(activityCallerInfo[0]) || SecurityUtils.isSystemCaller(this, activityCallerInfo)) {
                Intent intent = getIntent();
                if (intent != null) {
                    String stringExtra = intent.getStringExtra("action");
                    String stringExtra2 = intent.getStringExtra("msg_type");
                    String stringExtra3 = intent.getStringExtra("id");
                    String stringExtra4 = intent.getStringExtra("msg_id");
                    JSONObject jSONObject = new JSONObject();
                    // "action" must hold JSON object text; otherwise the constructor throws and
                    // the catch below drops the click without dispatching.
                    jSONObject.put("action", new JSONObject(stringExtra));
                    // For the remaining extras, a null value makes put remove the key, so missing
                    // extras are simply absent from the JSON.
                    jSONObject.put("msg_id", stringExtra4);
                    jSONObject.put("msg_type", stringExtra2);
                    jSONObject.put("id", stringExtra3);
                    String jSONObject2 = jSONObject.toString();
                    // toString yields at least "{}", so this check passes whenever the JSON was
                    // built.
                    if (!TextUtils.isEmpty(jSONObject2)) {
                        if (TH.sDebug) {
                            Logger2.debug("MZPushActivity onNotificationClicked");
                        }
                        Intent intent2 = new Intent();
                        intent2.putExtra("type", 2);
                        intent2.putExtra("content", jSONObject2);
                        SecurityUtils.dispatchPushEvent(getApplicationContext(), "onNotificationClicked", intent2);
                    }
                }
            }
        } catch (Throwable unused) {
        }
        // Reached on every path, so the activity always closes.
        finish();
    }
}
