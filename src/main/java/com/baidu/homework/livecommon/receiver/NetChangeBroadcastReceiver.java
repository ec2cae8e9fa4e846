/*
 * Calls dispatchStop on the activity for every broadcast delivered, without reading the intent's
 * action or extras.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.Intent;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * 网络改变广播
 */
public class NetChangeBroadcastReceiver extends LiveBroadcastReceiver {
    public NetChangeBroadcastReceiver(LiveBaseActivity liveBaseActivity) {
        super(liveBaseActivity);
    }

    @Override
    public void handleReceive(LiveBaseActivity liveBaseActivity, Intent intent) {
        liveBaseActivity.dispatchStop();
    }
}
