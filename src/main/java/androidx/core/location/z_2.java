/*
 * Static helper that sets the codec name on a TrackChangeEvent builder.
 */
package androidx.core.location;

import android.media.metrics.TrackChangeEvent;

public final class z_2 {

    public static void c(TrackChangeEvent.Builder builder, final String value) {
        builder.setCodecName(value);
    }
}
