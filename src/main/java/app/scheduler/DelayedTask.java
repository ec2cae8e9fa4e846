/*
 * Runs a TaskRunner on the calling thread, then hands a follow-up runnable to the main thread
 * through CameraExecutor's main handler.
 */
package app.scheduler;

import app.dispatch.TaskRunner;

import com.homework.alrato.common.tool.ScrollPageRunnable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DelayedTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ScrollPageRunnable followUp;
    public final TaskRunner task;

    public DelayedTask(TaskRunner taskRunner, ScrollPageRunnable runnable) {
        this.task = taskRunner;
        this.followUp = runnable;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.task.run();
        // It is posted with zero delay, so it runs after messages already queued; if task.run
        // throws, it is never posted.
        CameraExecutor.mainHandler.postDelayed(this.followUp, 0L);
    }
}
