/*
 * Keeps one process-wide list of pending task completion sources and a processing flag, both
 * guarded by the session's own monitor. Callers register sources with addTaskCompletionSource and
 * mark work in progress with setProcessing. GameServiceLiteTaskApiCall then settles every queued
 * source under the same lock and resets the flag.
 */
package com.huawei.hms.jos.games.gameservicelite;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.support.log.HMSLog;

import java.util.ArrayList;
import java.util.List;

public class GameServiceLiteSession {
    /**
     * Lazily created by getInstance and never replaced afterwards.
     */
    private static GameServiceLiteSession instance;
    private List<TaskCompletionSource> taskCompletionSources = new ArrayList();
    /**
     * handleOtherTask resets this to false once it has drained the list.
     */
    private boolean processing = false;

    private GameServiceLiteSession() {
    }

    public static synchronized GameServiceLiteSession getInstance() {
        GameServiceLiteSession gameServiceLiteSession;
        // The method is already static synchronized, which locks the same class object, so at most
        // one instance is ever created.
        synchronized (GameServiceLiteSession.class) {
            if (instance == null) {
                instance = new GameServiceLiteSession();
            }
            gameServiceLiteSession = instance;
        }
        return gameServiceLiteSession;
    }

    public synchronized void addTaskCompletionSource(TaskCompletionSource taskCompletionSource) {
        this.taskCompletionSources.add(taskCompletionSource);
        HMSLog.i("GameServiceLiteSession", "game service lite task, list size:" + this.taskCompletionSources.size());
    }

    /**
     * Returns the live list, not a copy, so callers that iterate or remove from it hold this
     * object's lock.
     */
    synchronized List<TaskCompletionSource> getTaskCompletionSources() {
        return this.taskCompletionSources;
    }

    public synchronized boolean isProcessing() {
        return this.processing;
    }

    public synchronized void setProcessing(boolean z) {
        this.processing = z;
    }
}
