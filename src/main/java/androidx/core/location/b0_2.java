/*
 * Static helpers over platform builders: one creates a LocationRequest builder from an interval in
 * milliseconds, and the others set a TrackChangeEvent width and a ContentInfo source.
 */
package androidx.core.location;

import android.location.LocationRequest;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;

public final class b0_2 {

    public static LocationRequest.Builder a(long intervalMillis) {
        return new LocationRequest.Builder(intervalMillis);
    }

    public static void d(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }

    public static void f(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }
}
