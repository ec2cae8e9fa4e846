/*
 * Collects background tasks with an expected-time key and runs them after start(), in ascending
 * key order. Two consumers poll the same list. An idle handler, installed after minStartDelay,
 * runs one task each time the thread's queue goes idle. A fallback chain, started after
 * maxStartDelay, runs one task and reposts itself every workInternalDelay until the list is empty.
 * Each task is removed by poll before it runs, so it runs once, whichever consumer takes it.
 * stop() empties the list and clears every callback on the shared background handler.
 */
package com.dradenor.parent.activity.index;

import android.os.Looper;
import android.os.MessageQueue;

import kotlin.collections.CollectionsKt;

import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.task.BackgroundTask;

import java.util.LinkedList;
import java.util.List;

public final class PendingWorkManager {
    public static final Companion Companion = new Companion();
    private static final int MIN_START_DELAY = 500;
    private static final int MAX_START_DELAY = 1500;
    private static final int WORK_INTERNAL_DELAY = 50;
    private final Logger log;
    final LinkedList<PendingWorker> mPendingWorks;
    private final int minStartDelay;
    private final int maxStartDelay;
    private final int workInternalDelay;

    public PendingWorkManager() {
        this(500, 1500, 50);
    }

    public PendingWorkManager(int delay) {
        this(delay, 1500, 50);
    }

    public PendingWorkManager(int minDelay, int maxDelay) {
        this(minDelay, maxDelay, 50);
    }

    /**
     * No check is made that minDelay is less than maxDelay.
     */
    public PendingWorkManager(int minDelay, int maxDelay, int internalDelay) {
        this.minStartDelay = minDelay;
        this.maxStartDelay = maxDelay;
        this.workInternalDelay = internalDelay;
        this.log = Logger.getLogger("PendingWorkManager");
        this.mPendingWorks = new LinkedList<>();
    }

    /**
     * Appends without sorting. Tasks added after start() run in arrival order, after the sorted
     * ones.
     */
    public final void runMeLater( BackgroundTask worker, int expectTime) {
        this.mPendingWorks.add(new PendingWorker(expectTime, worker));
    }

    public final void runMeLater(int expectTime,  BackgroundTask ... workers) {
        for (BackgroundTask worker : workers) {
            this.mPendingWorks.add(new PendingWorker(expectTime, worker));
        }

    }

    public final void start() {
        // Sorts by expectTime, so tasks added with 300, 100 and 200 run in the order 100, 200,
        // 300.
        CollectionsKt.sort((List)this.mPendingWorks);
        // First pass: run pending works whenever the message queue becomes idle
        BackgroundExecutor.postDelayed((BackgroundTask)(new BackgroundTask() {
            public void work() {
                try {
                    // Installs the handler on the queue of whichever thread runs this task. If
                    // that thread has no looper, the exception is caught and only the fallback
                    // drains the list.
                    Looper.myQueue().addIdleHandler((MessageQueue.IdleHandler)(new MessageQueue.IdleHandler() {
                        public final boolean queueIdle() {
                            PendingWorker worker = (PendingWorker)mPendingWorks.poll();
                            if (worker != null) {
                                worker.work();
                            }

                            // Returning false once the list is empty removes the handler, so tasks
                            // added later are not picked up by it.
                            return worker != null;
                        }
                    }));
                } catch (Throwable ignored) {
                }

            }
        }), this.minStartDelay);
        // Fallback: drain the remaining works one by one after the maximum delay
        BackgroundExecutor.postDelayed((BackgroundTask)(new BackgroundTask() {
            public void work() {
                PendingWorker worker = (PendingWorker)mPendingWorks.poll();
                if (worker != null) {
                    worker.work();
                    if (!mPendingWorks.isEmpty()) {
                        // Reposts itself only while work remains, so the chain stops after the
                        // last task.
                        BackgroundExecutor.postDelayed((BackgroundTask)this, workInternalDelay);
                    }

                }
            }
        }), this.maxStartDelay);
    }

    public final void stop() {
        this.mPendingWorks.clear();
        // Removes every pending callback on the shared background handler, including tasks posted
        // by other code through BackgroundExecutor.
        BackgroundExecutor.getHandler().removeCallbacksAndMessages((Object)null);
    }

    public static final class PendingWorker extends BackgroundTask implements Comparable<PendingWorker> {
        private int expectTime;
        private BackgroundTask realWorker;

        public final int getExpectTime$app_patriarchRelease() {
            return this.expectTime;
        }

        public final void setExpectTime$app_patriarchRelease(int expectTime) {
            this.expectTime = expectTime;
        }

        public PendingWorker(int expectTime,  BackgroundTask realWorker) {
            super();
            this.expectTime = expectTime;
            this.realWorker = realWorker;
        }

        public void work() {
            BackgroundTask task = this.realWorker;
            if (task != null) {
                task.work();
            }

        }

        @Override
        public int compareTo( PendingWorker other) {
            // A null other compares as smaller, so null sorts ahead of real workers.
            if (other == null) {
                return 1;
            }

            // The sign of the difference gives the order. For example, 100 against 300 gives -200,
            // so the 100 task comes first.
            return this.expectTime - other.expectTime;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
