/*
 * Static helpers that set the network bytes read on playback metrics and mark a track change
 * event's state as on.
 */
package androidx.core.location;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class w_2 {

    public static void d(PlaybackMetrics.Builder builder, final long value) {
        builder.setNetworkBytesRead(value);
    }

    public static void e(TrackChangeEvent.Builder builder) {
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
    }
}
