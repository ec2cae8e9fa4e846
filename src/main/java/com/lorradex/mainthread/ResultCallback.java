/*
 * Brings the four result events of the base result callback, finished, error, item updated and
 * item loaded, onto the Android main thread. Each override calls super at once when already on the
 * main looper, and otherwise posts that call through MainThreadHandler. Because the direct path is
 * synchronous and the posted path is not, a main-thread call can reach the superclass before an
 * event posted earlier from a worker thread. getTimestamp returns the construction time.
 */
package com.lorradex.mainthread;

import android.os.Looper;
import android.util.SparseArray;

import com.lorradex.callback.BaseResultCallback;
import com.lorradex.meta.TypeIndex;
import com.lorradex.model.ResultItem;
import com.lorradex.util.MainThreadHandler;

import java.util.function.Function;

@TypeIndex(ids = {0, 1, 669, 65})
public class ResultCallback extends BaseResultCallback implements TimestampedCallback {
    // Construction time in milliseconds; never reassigned by this class.
    public long createdAt = System.currentTimeMillis();

    public ResultCallback(Function<SparseArray<Object>, Object> function) {
        super(function);
    }

    @Override
    public void onFinished() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onFinished();
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    ResultCallback.super.onFinished();
                }
            });
        }
    }

    @Override
    public void onError(final int i, final String s) {
        final int code = i;
        // Only null is replaced with the fixed default string; any other message, empty included,
        // passes through as given.
        final String message = (s != null ? s : "未知异常");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    ResultCallback.super.onError(code, message);
                }
            });
        }
    }

    @Override
    public void onItemUpdated(final ResultItem item) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onItemUpdated(item);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    ResultCallback.super.onItemUpdated(item);
                }
            });
        }
    }

    @Override
    public void onItemLoaded(final ResultItem item) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onItemLoaded(item);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    ResultCallback.super.onItemLoaded(item);
                }
            });
        }
    }

    @Override
    public long getTimestamp() {
        return createdAt;
    }
}
