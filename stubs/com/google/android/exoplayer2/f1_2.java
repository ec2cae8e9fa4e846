package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

/**
 * Stands in for ExoPlayer's PlaybackInfo (package-private in the served library) under its R8 name
 * f1_2, as the app's merged copies of the player's listener lambdas read it (ad.splash's
 * DelegatingCallback, DelegatingListener, DelegatingAdapterCallback, CallbackDispatcher): f is the
 * playback error, g whether the player is loading, i the track selector result (d its tracks). The
 * served ExoPlayer notifies its own listeners, so nothing here creates one.
 */
public final class f1_2 {
    @Nullable
    public final PlaybackException f;
    public final boolean g;
    public final Selection i;

    public f1_2(@Nullable PlaybackException error, boolean loading, Tracks tracks) {
        this.f = error;
        this.g = loading;
        this.i = new Selection(tracks);
    }

    /** the track selector result: d is the tracks it selected */
    public static final class Selection {
        public final Tracks d;

        public Selection(Tracks tracks) {
            this.d = tracks;
        }
    }
}
