package com.homework.fastad.common.player;

/**
 * The steps of an ad video's play under the names that the interstitial's video listener takes
 * them by. BaseVideoPlayLayout tells its listener through com.homework.alrato.common.player
 * .PlayerCallback; these defaults hand its steps on: the first rendered frame is the video
 * prepared, a readable frame is a frame available for the cover, the position it broke off at is a
 * break, a stop leaves it idle. Play start, end and errors keep the same names.
 */
public interface PlayerCallback extends com.homework.alrato.common.player.PlayerCallback {
    void onVideoPrepared();

    void onVideoSizeChanged(int width, int height);

    void onVideoBreak(int position);

    void onFrameAvailable();

    void onVideoIdle();

    @Override
    default void onVideoPause() {
        onVideoPrepared();
    }

    @Override
    default void onVideoResume() {
        onFrameAvailable();
    }

    @Override
    default void onVideoBuffer(int position) {
        onVideoBreak(position);
    }

    @Override
    default void onVideoStop() {
        onVideoIdle();
    }

    @Override
    default void onVideoProgress(int position, int duration) {
    }
}
