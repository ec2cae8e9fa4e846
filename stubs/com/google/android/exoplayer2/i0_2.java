package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

import playback.Payload;

/**
 * Stands in for ExoPlayer's video-size event under the R8 name i0_2 that the app's merged copy of
 * the library's lambda uses (androidx.core.location.c, case 4): it tells each player listener the
 * new video size of the payload.
 */
public final class i0_2 implements ListenerSet.Event<Player.Listener> {
    private final Payload payload;

    public i0_2(Payload payload) {
        this.payload = payload;
    }

    @Override
    public void invoke(Player.Listener listener) {
        listener.onVideoSizeChanged(payload.videoSize);
    }
}
