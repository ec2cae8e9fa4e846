/*
 * Runnable that ForegroundMonitor.start posts through AsyncUtils.runOnMainThread; it creates the
 * monitor's Handler on the thread it runs on and schedules a DelayedStopTask 10 seconds later,
 * keeping the handler on the monitor so release() can remove that pending stop.
 */
package com.baidu.mobads.container.components.downloadprompt;

import android.os.Handler;

public class DelayedStartTask implements Runnable {
    final ForegroundMonitor owener;

    public DelayedStartTask(ForegroundMonitor foregroundMonitor) {
        this.owener = foregroundMonitor;
    }

    @Override
    public void run() {
        // 10秒后停止监听
        owener.handler = new Handler();
        owener.handler.postDelayed( new DelayedStopTask(this), 10000);
    }
}
