/*
 * Static helpers that set a stream source and a stream type on a PlaybackMetrics builder, and a
 * change reason on a TrackChangeEvent builder.
 */
package androidx.core.location;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class x_2 {

    public static void b(PlaybackMetrics.Builder builder, int streamSource) {
        builder.setStreamSource(streamSource);
    }

    public static void c(TrackChangeEvent.Builder builder, int reason) {
        builder.setTrackChangeReason(reason);
    }

    public static void d(PlaybackMetrics.Builder builder, int streamType) {
        builder.setStreamType(streamType);
    }
}
