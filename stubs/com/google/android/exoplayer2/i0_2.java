package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Stands in for ExoPlayer's video-size event under the R8 name i0_2 that the app's merged copy of
 * the library's lambda uses (androidx.core.location.c, case 4): it tells each player listener the
 * new video size.
 */
public final class i0_2 implements ListenerSet.Event<Player.Listener> {
    private final VideoSize videoSize;

    public i0_2(VideoSize videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public void invoke(Player.Listener listener) {
        listener.onVideoSizeChanged(videoSize);
    }
}
