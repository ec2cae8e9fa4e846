/*
 * Runs all log-buffer work on one looper thread. Each public method packs a request into a Message
 * and posts it, and the nested handler carries it out against the shared LogCatCache in arrival
 * order. Calls made through here therefore reach the lock-free cache from one thread. The handler
 * is created in start(), so the posting methods need start() to have returned first. A batch
 * request stores its callback in a field that the handler reads when the message runs, and the
 * callback is invoked on this thread.
 */
package com.baidu.homework.livecommon.logreport.logcat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.homework.livecommon.logreport.logcat.buffer.LogCatCache;
import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 包名 ： com.baidu.homework.livecommon.logreport.logcat
 */

public class LogCatThread extends HandlerThread {
    /**
     * These are the message codes for the five requests; the handler switches on them, so each
     * must stay distinct.
     */
    public static final int Event_ADD_LOG = 0x11001;
    public static final int Event_LOAD_LOG = 0x11010;
    public static final int Event_SAVE_ALL = 0x11100;
    public static final int Event_DEL_SENT = 0x11110;
    public static final int Event_SEND_FAILED = 0x10000;

    private LogCatHandler handler;

    public LogCatThread(String name) {
        super(name);
    }

    @Override
    public void start() {
        super.start();
        // getLooper() blocks until this thread's looper is prepared, so the handler must be
        // created after super.start() and is bound to this thread.
        handler = new LogCatHandler(getLooper(), this);
    }

    private static class LogCatHandler extends Handler {
        // 不持有线程强引用
        private WeakReference<LogCatThread> threadRef;

        // Construct
        public LogCatHandler(Looper looper, LogCatThread LogCatThread) {
            super(looper);
            threadRef = new WeakReference<LogCatThread>(LogCatThread);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler holds the thread only weakly; once the thread object is collected,
            // queued messages are dropped.
            LogCatThread thread = threadRef.get();
            if (thread == null)
                return;

            super.handleMessage(msg);

            switch (msg.what) {
                case Event_SAVE_ALL: {
                    LogCatCache.getInstance().uploadAll();
                    break;
                }
                case Event_ADD_LOG: {
                    LogCatModel model = (LogCatModel) msg.obj;
                    LogCatCache.getInstance().add(model);
                    break;
                }
                case Event_LOAD_LOG: {
                    // The callback is read when the message is handled, not when it was posted, so
                    // two quick requests both deliver to the latest callback. The list passed is
                    // the cache's reused batch, which the next collectBatch or discardSent clears.
                    if (thread.callback != null) {
                        List<LogCatModel> models = LogCatCache.getInstance().collectBatch();
                        thread.callback.onLogsReady(models);
                    }
                    break;
                }
                case Event_DEL_SENT: {
                    LogCatCache.getInstance().discardSent();
                    break;
                }
                case Event_SEND_FAILED: {
                    LogCatCache.getInstance().resendFailed();
                    break;
                }
            }
        }
    }

    /**
     * 从缓存中读取日志后的回调
     */
    private LogCatListener.Callback2 callback;

    public void requestLogs(LogCatListener.Callback2 callback) {
        // A null callback is ignored, which keeps the previous callback and queues no load.
        if (callback == null)
            return;
        this.callback = callback;

        Message msg = handler.obtainMessage();
        msg.what = Event_LOAD_LOG;
        handler.sendMessage(msg);
    }

    public void addLog(LogCatModel model) {
        if (model == null)
            return;

        Message msg = handler.obtainMessage();
        msg.what = Event_ADD_LOG;
        msg.obj = model;
        handler.sendMessage(msg);
    }

    public void uploadAll() {
        Message msg = handler.obtainMessage();
        msg.what = Event_SAVE_ALL;
        handler.sendMessage(msg);
    }

    public void discardSent() {
        Message msg = handler.obtainMessage();
        msg.what = Event_DEL_SENT;
        handler.sendMessage(msg);
    }

    public void resendFailed() {
        Message msg = handler.obtainMessage();
        msg.what = Event_SEND_FAILED;
        handler.sendMessage(msg);
    }
}
