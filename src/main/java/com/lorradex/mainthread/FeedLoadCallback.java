/*
 * Ensures feed-load results reach the base feed callback on the Android main thread. Each of the
 * two overrides runs super immediately when called on the main looper, and otherwise wraps the
 * same call in a Runnable posted through MainThreadHandler. The captured creation time is exposed
 * through TimestampedCallback.
 */
package com.lorradex.mainthread;

import android.os.Looper;
import android.util.SparseArray;

import com.lorradex.callback.BaseFeedLoadCallback;
import com.lorradex.meta.TypeIndex;
import com.lorradex.model.FeedItem;
import com.lorradex.util.MainThreadHandler;

import java.util.List;
import java.util.function.Function;

@TypeIndex(ids = {0, 1, 669, 17})
public class FeedLoadCallback extends BaseFeedLoadCallback implements TimestampedCallback {
    // Set by the field initializer before the constructor body runs, so it is fixed for the
    // object's whole life.
    public long createdAt = System.currentTimeMillis();

    public FeedLoadCallback(Function<SparseArray<Object>, Object> function) {
        super(function);
    }

    @Override
    public void onError(final int i, final String s) {
        final int code = i;
        // Null is swapped for a fixed default message so both paths hand super a non-null string.
        final String message = (s != null ? s : "未知异常");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    FeedLoadCallback.super.onError(code, message);
                }
            });
        }
    }

    @Override
    public void onListLoaded(final List<FeedItem> list) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onListLoaded(list);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    FeedLoadCallback.super.onListLoaded(list);
                }
            });
        }
    }

    @Override
    public long getTimestamp() {
        return createdAt;
    }
}
