/*
 * Handles taps on Xiaomi push notifications the same way HonorPushActivity handles Honor ones, but
 * reads the "xiaomi_param" key and dispatches with type 1.
 */
package com.baidu.techain.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.techain.ac.TH;

import logging.Logger2;

import app.security.SecurityUtils;

public class MIUIPushActivity extends Activity {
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
                    Uri data = intent.getData();
                    if (data != null) {
                        String str = data.toString();
                        if (str.contains("xiaomi_param")) {
                            String substring = str.substring(str.indexOf("xiaomi_param") + "xiaomi_param".length() + 1);
                            if (!TextUtils.isEmpty(substring)) {
                                if (TH.sDebug) {
                                    Logger2.debug("MIUIPushActivity onNotificationClicked");
                                }
                                Intent intent2 = new Intent();
                                // Type 1 differs from the values used by the Honor (5) and MZ (2)
                                // activities for the same event name.
                                intent2.putExtra("type", 1);
                                intent2.putExtra("content", substring);
                                SecurityUtils.dispatchPushEvent(getApplicationContext(), "onNotificationClicked", intent2);
                            }
                        }
                    }
                }
            }
        } catch (Throwable unused) {
        }
        // Errors are swallowed by the empty catch and finish always runs, so a bad intent just
        // closes the activity.
        finish();
    }
}
