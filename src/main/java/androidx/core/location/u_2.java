/*
 * Static helpers that create a TrackChangeEvent builder for a track type and set the count of
 * video frames played on a PlaybackMetrics builder.
 */
package androidx.core.location;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class u_2 {

    public static TrackChangeEvent.Builder c(final int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }

    public static void e(PlaybackMetrics.Builder builder, final int framePlayed) {
        builder.setVideoFramesPlayed(framePlayed);
    }
}
