/*
 * Lifecycle listener that ForegroundMonitor registers to watch for the user coming back. A pause
 * records a timestamp, a stop sets paused, and the next resume turns that timestamp into the pause
 * length. A short pause ends monitoring silently; otherwise types 204 and 205 are dispatched
 * unless a stop was seen, and monitoring ends either way.
 */
package com.baidu.mobads.container.components.downloadprompt;

import android.app.Activity;

import com.baidu.mobads.container.components.lifecycle.ForegroundListener;

public class ForegroundActivityCallback implements ForegroundListener{

    private final ForegroundMonitor owener;

    public ForegroundActivityCallback(ForegroundMonitor foregroundMonitor) {
        this.owener = foregroundMonitor;
    }

    @Override
    public void onForeground(Activity activity) {
    }

    @Override
    public void onBackground(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        owener.lastPauseTime = System.currentTimeMillis() - owener.lastPauseTime;
        // Example: a pause at t=1000 and a resume at t=1400 give 400 ms, under 600, so monitoring
        // stops without dispatch; with no prior pause the value stays 0, so the difference is the
        // whole current time and passes.
        if (owener.lastPauseTime < 600) {
            ForegroundMonitor.stopMonitor(owener);
            return;
        }
        // Dispatches only if no stop was seen since start: 204 with the command's key, then 205
        // with the command itself.
        if (!owener.paused) {
            DownloadPromptDispatcher.getInstance().dispatch(204, owener.timer.getKey());
            DownloadPromptDispatcher.getInstance().dispatch(205, owener.timer);
        }
        ForegroundMonitor.stopMonitor(  owener);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        owener.lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        owener.paused = true;
    }
}
