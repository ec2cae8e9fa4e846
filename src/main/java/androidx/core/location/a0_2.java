/*
 * Static helpers that create a PlaybackMetrics builder and set a bitrate on a TrackChangeEvent
 * builder.
 */
package androidx.core.location;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class a0_2 {

    public static PlaybackMetrics.Builder c() {
        return new PlaybackMetrics.Builder();
    }

    public static void d(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }
}
