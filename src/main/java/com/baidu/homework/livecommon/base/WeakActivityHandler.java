/*
 * Main-thread Handler that passes each message to its activity's handleMessage2 while holding the
 * activity only weakly, so queued messages do not keep it alive.
 */
package com.baidu.homework.livecommon.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakActivityHandler<T extends LiveBaseActivity> extends Handler {

    private WeakReference<LiveBaseActivity> activityRef;

    public WeakActivityHandler(T activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>((LiveBaseActivity) activity);
    }

    /**
     * Returns null once the activity is collected or finishing; handleMessage then drops the
     * message.
     */
    @SuppressWarnings("unchecked")
    public T getActivity() {
        LiveBaseActivity activity = activityRef.get();
        if (activity != null && activity.isFinishing() == false) {
            return (T) activity;
        }
        return null;
    }

    @Override
    public void handleMessage(Message msg) {
        T activity = getActivity();
        if (activity != null) {
            activity.handleMessage2(msg);
        }
    }
}
