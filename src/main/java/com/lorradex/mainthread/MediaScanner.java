/*
 * Makes the media callback deliver errors and loaded media lists on the Android main thread. On
 * the main looper each override calls super directly; from any other thread it posts the same
 * super call through MainThreadHandler. The construction time in milliseconds is returned by
 * getTimestamp.
 */
package com.lorradex.mainthread;

import android.os.Looper;
import android.util.SparseArray;

import com.lorradex.callback.BaseMediaCallback;
import com.lorradex.meta.TypeIndex;
import com.lorradex.model.MediaItem;
import com.lorradex.util.MainThreadHandler;

import java.util.List;
import java.util.function.Function;

@TypeIndex(ids = {0, 1, 669, 6})
public class MediaScanner extends BaseMediaCallback implements TimestampedCallback {
    // Captured once when the object is built and returned unchanged.
    public long createdAt = System.currentTimeMillis();

    public MediaScanner(Function<SparseArray<Object>, Object> function) {
        super(function);
    }

    @Override
    public void onError(final int i, final String s) {
        final int code = i;
        // Null messages are replaced with a fixed default string; non-null ones, including empty,
        // are kept.
        final String message = (s != null ? s : "未知异常");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    MediaScanner.super.onError(code, message);
                }
            });
        }
    }

    @Override
    public void onListLoaded(final List<MediaItem> list) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onListLoaded(list);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    MediaScanner.super.onListLoaded(list);
                }
            });
        }
    }

    @Override
    public long getTimestamp() {
        return createdAt;
    }
}
