/*
 * Static helpers that create a NetworkEvent builder and set the network transfer duration, in
 * milliseconds, on a PlaybackMetrics builder.
 */
package androidx.core.location;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;

public final class v_2 {

    public static NetworkEvent.Builder b() {
        return new NetworkEvent.Builder();
    }

    public static void d(PlaybackMetrics.Builder builder, final long transferDurationMs) {
        builder.setNetworkTransferDurationMillis(transferDurationMs);
    }
}
