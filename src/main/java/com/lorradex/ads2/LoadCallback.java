/*
 * Reports the outcome of a load as an immutable LoadResult that carries an optional message, a
 * success flag and a timestamp. onResult is marked AnyThread, so implementations must not assume
 * they run on the main thread.
 */
package com.lorradex.ads2;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorradex.annotation.ClassMeta;

public interface LoadCallback {

    @ClassMeta(values = {0, 1, 1319, 293})
     final class LoadResult {
        // Nullable, so readers must handle a result that has no message.
        @Nullable public final String message;

        public final boolean success;

        public final long timestamp;

        public LoadResult(@Nullable String message, boolean success, long timestamp) {
            this.message = message;
            this.success = success;
            this.timestamp = timestamp;
        }
    }

    @AnyThread
    void onResult(@NonNull LoadResult result);
}
