// Stand-in for com.dueeeke.videoplayer.player.a_2, the base player class of the DKPlayer library under an
// obfuscated name (not served). Only its nested listener a_3 is used: what a player engine reports to the
// player that owns it (prepared, info codes, completion, error, video size).
package com.dueeeke.videoplayer.player;

import com.google.android.exoplayer2.PlaybackException;

public abstract class a_2 {

    public interface a_3 {
        void onPrepared();

        void onInfo(int what, int extra);

        void onCompletion();

        void onError(PlaybackException error);

        void onVideoSizeChanged(int width, int height);
    }
}
