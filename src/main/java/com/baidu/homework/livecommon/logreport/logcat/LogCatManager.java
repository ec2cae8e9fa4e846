/*
 * Exposes one process-wide instance that forwards each log operation to a single background worker
 * thread, so callers on any thread only enqueue work. The worker is built and started when the
 * instance is created during class initialization.
 */
package com.baidu.homework.livecommon.logreport.logcat;

import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;

/**
 * 包名 ： com.baidu.homework.livecommon.logreport.logcat
 */

public class LogCatManager implements LogCatListener {
    private static LogCatManager instance = new LogCatManager();

    public static LogCatManager getInstance() {
        return instance;
    }

    private LogCatThread worker;

    private LogCatManager() {
        // worker is still null at this point, so this check always passes and the thread is
        // started once per instance.
        if (this.worker == null || !this.worker.isAlive()) {
            this.worker = new LogCatThread("logcat_thread");
            this.worker.start();
        }
    }

    public void requestLogs(Callback2 callback) {
        this.worker.requestLogs(callback);
    }

    public void addLog(LogCatModel model) {
        this.worker.addLog(model);
    }

    public void uploadAll() {
        this.worker.uploadAll();
    }

    public void discardSent() {
        this.worker.discardSent();
    }

    public void resendFailed() {
        this.worker.resendFailed();
    }
}
