/*
 * Forwards screen-off and screen-on broadcasts to the activity as dispatchScreenEvent(false) and
 * dispatchScreenEvent(true). Other actions are ignored.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.Intent;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * 屏幕开关广播
 */
public class ScreenBroadcastReceiver extends LiveBroadcastReceiver {

    public ScreenBroadcastReceiver(LiveBaseActivity liveBaseActivity) {
        super(liveBaseActivity);
    }

    @Override
    public void handleReceive(LiveBaseActivity liveBaseActivity, Intent intent) {
        String action = intent.getAction();
        if (action .equals(Intent.ACTION_SCREEN_OFF)) {
            liveBaseActivity.dispatchScreenEvent(false);
        }else if (action .equals(Intent.ACTION_SCREEN_ON)) {
            liveBaseActivity.dispatchScreenEvent(true);
        }

    }
}
