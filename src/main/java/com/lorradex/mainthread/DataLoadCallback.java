/*
 * Delivers the error and list results of the base data-load callback on the Android main thread. A
 * caller already on the main looper gets a synchronous super call; any other thread gets a
 * Runnable posted through MainThreadHandler, so the super call then runs after the caller has
 * returned. getTimestamp reports when the instance was created.
 */
package com.lorradex.mainthread;

import android.os.Looper;
import android.util.SparseArray;

import com.lorradex.callback.BaseDataLoadCallback;
import com.lorradex.meta.TypeIndex;
import com.lorradex.model.CommonLoginStatus;
import com.lorradex.util.MainThreadHandler;

import java.util.List;
import java.util.function.Function;

@TypeIndex(ids = {0, 1, 669, 49})
public class DataLoadCallback extends BaseDataLoadCallback implements TimestampedCallback {
    // Milliseconds since the epoch at construction time; never updated afterwards.
    public long createdAt = System.currentTimeMillis();

    public DataLoadCallback(Function<SparseArray<Object>, Object> function) {
        super(function);
    }

    @Override
    public void onError(final int i, final String s) {
        final int code = i;
        // The default text replaces only null; an empty string is passed through as given.
        final String message = (s != null ? s : "未知异常");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    DataLoadCallback.super.onError(code, message);
                }
            });
        }
    }

    @Override
    public void onListLoaded(final List<CommonLoginStatus> list) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onListLoaded(list);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    DataLoadCallback.super.onListLoaded(list);
                }
            });
        }
    }

    @Override
    public long getTimestamp() {
        return createdAt;
    }
}
