package listener;

import com.google.android.exoplayer2.g0_2;

/**
 * Stands in for an ExoPlayer renderer event dispatcher under the name the app's merged copy of its
 * error lambda gives it (androidx.room.SwitchRunnable case 5): an entry holds the player's
 * component listener. The served ExoPlayer dispatches its own events; nothing here creates one.
 */
public final class ListenerHub {
    private ListenerHub() {
    }

    public static final class ListenerEntry {
        public g0_2.b callback;
    }
}
