package player;

import com.google.android.exoplayer2.g0_2;

/**
 * Stands in for an ExoPlayer renderer event dispatcher under the name the app's merged copy of its
 * input-format lambda gives it (com.dradenor.oaid.impl.OaidRunnable case 1): an entry holds the
 * player's component listener. The served ExoPlayer dispatches its own events; nothing here
 * creates one.
 */
public final class Wrapper {
    private Wrapper() {
    }

    public static final class WrapperEntry {
        public g0_2.b listener;
    }
}
