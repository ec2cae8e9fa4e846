package com.homework.alrato.common.tool;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * An ad's timer as its posted resume step sees it (app.dispatch.DispatchRunnable's kind 2): the
 * timer carries paused and stopped marks, and resumeTimer lets a paused timer run on.
 */
public final class AdTimerTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isPaused;
    public boolean isStopped;

    public final void resumeTimer() {
        this.isPaused = false;
    }
}
