/*
 * Finishes the receiving activity when the broadcast's "classname" extra matches it, calling
 * dispatchDestroy before finish.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * 关闭指定Activity的广播
 */
public class ActivityFinishBroadcastReceiver extends LiveBroadcastReceiver {
    public ActivityFinishBroadcastReceiver(LiveBaseActivity liveBaseActivity) {
        super(liveBaseActivity);
    }

    @Override
    public void handleReceive(LiveBaseActivity liveBaseActivity, Intent intent) {
        if (intent != null) {
            String className = intent.getStringExtra("classname");
            // The extra must equal the activity's canonical class name exactly. A missing or empty
            // extra does nothing, and subclasses do not match.
            if (!TextUtils.isEmpty(className) && liveBaseActivity.getClass().getCanonicalName().equals(className)) {
                liveBaseActivity.dispatchDestroy();
                liveBaseActivity.finish();
            }
        }
    }
}
