/*
 * One static method with an empty body, and one that sets a height on a TrackChangeEvent builder.
 */
package androidx.core.location;

import android.media.metrics.TrackChangeEvent;

public final class c0_2 {

    public static void c() {
    }

    public static void e(TrackChangeEvent.Builder builder, int height) {
        builder.setHeight(height);
    }
}
