/*
 * Runnable that defers one of two actions chosen by kind. With kind 0, target is a RouteManager
 * and arg a caller tag, and the manager's periodic route sync is scheduled. With any other kind,
 * target is a LoadImageTask and arg its String array of parameters, and the task is executed.
 */
package com.syronix.router;

import android.os.AsyncTask;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.search.wrong.QuestionAnswerCropActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable arg;

    public DelayedTask(int kind, Serializable arg, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RouteManager manager = (RouteManager) this.target;
                String from = (String) this.arg;
                // Scheduling happens only when neither patch guard is supported and the manager
                // has updatePending set.
                if (!PatchProxy.proxy(new Object[]{from}, manager, RouteManager.changeQuickRedirect, false, 10365, new Class[]{String.class}, Void.TYPE).isSupported
                        && !PatchProxy.proxy(new Object[]{from}, manager, RouteManager.changeQuickRedirect, false, 10327, new Class[]{String.class}, Void.TYPE).isSupported
                        && manager.updatePending) {
                    // An existing schedule is kept, so repeated runs never stack a second periodic
                    // sync.
                    if (manager.scheduledUpdate != null) {
                        HybridLogger.debug("%s[%s]scheduleAtFixedRate already done;", "RouteV3RouterManager", from);
                    } else {
                        // Sync period in minutes, 5 when not configured
                        int period = RouterPrefs.getInt2("period");
                        if (period == -1 || period == 0) {
                            period = 5;
                        }
                        // The route model is created lazily; if it is still null afterwards, only
                        // an error-level log is written.
                        if (manager.routeModel == null) {
                            manager.initRouteModel();
                        }
                        if (manager.routeModel != null) {
                            // An initial delay of 0 runs the first sync at once; each later run
                            // starts period minutes after the previous one ends, so with no
                            // setting that is every 5 minutes.
                            manager.scheduledUpdate = manager.scheduler.scheduleWithFixedDelay(manager.routeModel, 0L, period, TimeUnit.MINUTES);
                            HybridLogger.debug("%s[%s] scheduleAtFixedRate %d minutes;", "RouteV3RouterManager", from, period);
                        } else {
                            HybridLogger.info("%s[%s] scheduleAtFixedRate Error initSyncTask %d minutes;", "RouteV3RouterManager", from, period);
                        }
                    }
                }
                return;
            }
            default: {
                AsyncTask task = (QuestionAnswerCropActivity.LoadImageTask) this.target;
                String[] params = (String[]) this.arg;
                if (!PatchProxy.proxy(new Object[]{task, params}, null, QuestionAnswerCropActivity.LoadImageStarter.changeQuickRedirect, true, 24871, new Class[]{QuestionAnswerCropActivity.LoadImageTask.class, String[].class}, Void.TYPE).isSupported) {
                    // The task receives a copy of the array rather than the array held by this
                    // task.
                    task.execute(Arrays.copyOf(params, params.length));
                }
                return;
            }
        }
    }
}
