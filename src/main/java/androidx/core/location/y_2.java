/*
 * Static helpers that set the media duration on playback metrics and the container MIME type on a
 * track change event, plus a test for the none log session.
 */
package androidx.core.location;

import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class y_2 {

    public static void c(PlaybackMetrics.Builder builder, final long value) {
        builder.setMediaDurationMillis(value);
    }

    public static void d(TrackChangeEvent.Builder builder, final String mimeType) {
        builder.setContainerMimeType(mimeType);
    }

    /**
     * True only when the session equals LOG_SESSION_ID_NONE under equals, not by reference.
     */
    public static boolean e(LogSessionId logSessionId) {
        return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }
}
