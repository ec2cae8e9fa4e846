/*
 * Delivers the finished, error, item-updated and item-loaded events of the base task callback on
 * the Android main thread. On the main looper each override calls super synchronously; from any
 * other thread it posts the same call through MainThreadHandler and returns at once. Mixing the
 * two paths can reorder events, since a direct call may run before one already posted. The
 * creation time backs getTimestamp.
 */
package com.lorradex.mainthread;

import android.os.Looper;
import android.util.SparseArray;

import com.lorradex.callback.BaseTaskCallback;
import com.lorradex.meta.TypeIndex;
import com.lorradex.model.TaskItem;
import com.lorradex.util.MainThreadHandler;

import java.util.function.Function;

@TypeIndex(ids = {0, 1, 669, 37})
public class TaskCallback extends BaseTaskCallback implements TimestampedCallback {
    // Milliseconds at construction, returned unchanged by getTimestamp.
    public long createdAt = System.currentTimeMillis();

    public TaskCallback(Function<SparseArray<Object>, Object> function) {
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
                    TaskCallback.super.onFinished();
                }
            });
        }
    }

    @Override
    public void onError(final int i, final String s) {
        final int code = i;
        // A null message is replaced with a fixed default string before either delivery path.
        final String message = (s != null ? s : "未知异常");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    TaskCallback.super.onError(code, message);
                }
            });
        }
    }

    @Override
    public void onItemUpdated(final TaskItem t) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onItemUpdated(t);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    TaskCallback.super.onItemUpdated(t);
                }
            });
        }
    }

    @Override
    public void onItemLoaded(final TaskItem t) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onItemLoaded(t);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    TaskCallback.super.onItemLoaded(t);
                }
            });
        }
    }

    @Override
    public long getTimestamp() {
        return createdAt;
    }
}
