package playback;

import com.google.android.exoplayer2.g0_2;

/**
 * Stands in for an ExoPlayer renderer event dispatcher under the name the app's merged copies of
 * its lambdas give it (app.task3.AdShowRunnable case 4, androidx.core.location's c and g): an
 * entry holds the player's component listener. The served ExoPlayer dispatches its own events;
 * nothing here creates one.
 */
public final class Wrapper {
    private Wrapper() {
    }

    public static final class WrapperEntry {
        public g0_2.b listener;
    }
}
