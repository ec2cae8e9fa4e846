package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Stands in for ExoPlayer's player implementation (ExoPlayerImpl) under its R8 name g0_2, as the
 * app's merged copies of the library's renderer-event lambdas name it: b is its component listener
 * (this$0, the player) and r the player's analytics collector, with the R8 names of the events
 * those copies hand on (K: decoder enabled, Y and v: renderer errors, P: input format changed); l is
 * the player's listener set, whose d queues an event for the player's listeners under its flag. The
 * served ExoPlayer dispatches its own renderer events, so nothing here creates one.
 */
public final class g0_2 {
    public Analytics r;
    public Listeners l;

    public interface Listeners {
        void d(int eventFlag, ListenerSet.Event<Player.Listener> event);
    }

    public interface Analytics {
        void K(DecoderCounters counters);

        void Y(Exception error);

        void P(Format format, @Nullable DecoderReuseEvaluation evaluation);

        void v(Exception error);
    }

    public static final class b {
        public g0_2 this$0;
    }
}
