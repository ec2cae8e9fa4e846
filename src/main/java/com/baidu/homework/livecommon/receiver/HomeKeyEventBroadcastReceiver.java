/*
 * Passes the system's close-system-dialogs broadcast on to the live page it was built for, turning
 * the broadcast's reason extra into that page's pause or resume dispatch.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.Intent;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * Home键广播：按下 Home（reason homekey）与长按 Home、最近任务（reason recentapps）分别交给页面
 */
public class HomeKeyEventBroadcastReceiver extends LiveBroadcastReceiver {

    public HomeKeyEventBroadcastReceiver(LiveBaseActivity liveBaseActivity) {
        super(liveBaseActivity);
    }

    @Override
    public void handleReceive(LiveBaseActivity liveBaseActivity, Intent intent) {
        // Any other action is ignored.
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra("reason");
        // A null or unknown reason matches neither literal, so nothing is dispatched.
        if ("homekey".equals(reason)) {
            liveBaseActivity.dispatchPause();
        } else if ("recentapps".equals(reason)) {
            liveBaseActivity.dispatchResume();
        }
    }
}
