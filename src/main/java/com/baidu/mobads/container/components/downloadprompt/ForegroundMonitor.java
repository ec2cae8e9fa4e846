/*
 * Watches the app lifecycle for a limited window after a command. start registers a
 * ForegroundActivityCallback with LifecycleMonitor and posts a DelayedStartTask that arms a
 * 10-second stop. Monitoring ends at whichever comes first, the next activity resume or that
 * timeout; both go through release(), which unregisters the callback, clears the handler's pending
 * messages and drops the command and context.
 */
package com.baidu.mobads.container.components.downloadprompt;

import android.content.Context;
import android.os.Handler;

import com.baidu.mobads.container.components.command.AppConstants;
import com.baidu.mobads.container.components.lifecycle.ForegroundListener;
import com.baidu.mobads.container.components.lifecycle.LifecycleMonitor;
import com.baidu.mobads.container.util.AsyncUtils;

public class ForegroundMonitor {
    public Context context;
    AppConstants timer;
    private ForegroundListener callback;

    /**
     * 暂停时记录时间戳, 恢复时改为暂停时长.
     */
    public long lastPauseTime = 0;
    long startTime;
    /**
     * activity 是否已 stop.
     */
    public boolean paused = false;

    Handler handler;

    public static void stopMonitor(ForegroundMonitor obj) {
        obj.release();
    }

    public void start(Context context, AppConstants command) {
        try {
            this.context = context;
            timer = command;
            startTime = System.currentTimeMillis();
            callback = new ForegroundActivityCallback(this);
            LifecycleMonitor.getInstance().register(context, callback);
            AsyncUtils.runOnMainThread(new DelayedStartTask(this));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A second call finds context null and only clears the handler's messages again.
     */
    private void release() {
        if (context != null && callback != null) {
            LifecycleMonitor.getInstance().unregister(context, callback);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        timer = null;
        context = null;
    }
}
