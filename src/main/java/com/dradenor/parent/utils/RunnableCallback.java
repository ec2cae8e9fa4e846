package com.dradenor.parent.utils;

import com.meituan.robust.PatchProxy;

import java.io.Serializable;

import logger.Callback2;
import logger.TaskRunnable;

/**
 * Adapts a Runnable to a result callback.
 */
public final class RunnableCallback implements Callback2 {
    public final Runnable runnable;

    @Override
    public final TaskRunnable toItem(Integer num) {
        return new TaskRunnable(0, this, num);
    }

    public RunnableCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onResult(Serializable serializable) {
        Boolean result = (Boolean) serializable;
        Runnable runnable = this.runnable;
        // runs the action only when the result is true
        if (!PatchProxy.proxy(new Object[]{runnable, result}, null, LeaveAppDialogUtil.Companion.changeQuickRedirect, true, 30114, new Class[]{Runnable.class, Boolean.class}, Void.TYPE).isSupported && result) {
            runnable.run();
        }
    }
}
