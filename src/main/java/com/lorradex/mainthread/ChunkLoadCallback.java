/*
 * Routes the two results of the base chunk-load callback, errors and loaded lists, to the
 * superclass on the Android main thread. Each override compares the current looper with the main
 * looper and calls super directly on a match; otherwise it posts a Runnable through
 * MainThreadHandler, so delivery happens later and asynchronously. The construction time is kept
 * for getTimestamp.
 */
package com.lorradex.mainthread;

import android.os.Looper;
import android.util.SparseArray;

import com.lorradex.callback.BaseChunkLoadCallback;
import com.lorradex.meta.TypeIndex;
import com.lorradex.model.CameraDialogHolder;
import com.lorradex.util.MainThreadHandler;

import java.util.List;
import java.util.function.Function;

@TypeIndex(ids = {0, 1, 669, 43})
public class ChunkLoadCallback extends BaseChunkLoadCallback implements TimestampedCallback {
    // Wall-clock milliseconds taken once at construction and returned unchanged by getTimestamp.
    public long createdAt = System.currentTimeMillis();

    public ChunkLoadCallback(Function<SparseArray<Object>, Object> function) {
        super(function);
    }

    @Override
    public void onError(final int i, final String s) {
        final int code = i;
        // A null message becomes a fixed default string before either path is taken, so the
        // superclass never gets null from this method.
        final String message = (s != null ? s : "未知异常");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    ChunkLoadCallback.super.onError(code, message);
                }
            });
        }
    }

    @Override
    public void onListLoaded(final List<CameraDialogHolder> list) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onListLoaded(list);
        } else {
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    ChunkLoadCallback.super.onListLoaded(list);
                }
            });
        }
    }

    @Override
    public long getTimestamp() {
        return createdAt;
    }
}
