/*
 * Base receiver that holds its activity through a WeakReference, so registration alone does not
 * keep the activity alive. onReceive drops broadcasts once the activity is collected or finishing,
 * and otherwise hands them to handleReceive.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

import java.lang.ref.WeakReference;

public abstract class LiveBroadcastReceiver<T extends LiveBaseActivity> extends BroadcastReceiver {
    WeakReference<T> activityRef;

    public LiveBroadcastReceiver(T liveBaseActivity) {
        this.activityRef = new WeakReference<>(liveBaseActivity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        LiveBaseActivity liveBaseActivity = activityRef.get();
        if (liveBaseActivity == null || liveBaseActivity.isFinishing()) return;
        handleReceive((T) liveBaseActivity,intent);
    }

    public abstract void handleReceive(T liveBaseActivity, Intent intent);

}
