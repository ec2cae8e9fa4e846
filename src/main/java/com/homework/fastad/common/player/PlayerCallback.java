package com.homework.fastad.common.player;

/**
 * The steps of an ad video's play under the names that the ad video listeners take them by (the
 * interstitial's: prepared, frame available, break, idle; the API feed videos': prepared, first
 * frame, progress, pause, error). BaseVideoPlayLayout tells its listener through
 * com.homework.alrato.common.player.PlayerCallback; these defaults hand its steps on: the first
 * rendered frame is the video prepared, a readable frame is a frame available for the cover (the
 * first frame), the position it broke off at is a break, a stop leaves it idle. Play start, end and
 * errors keep the same names.
 */
public interface PlayerCallback extends com.homework.alrato.common.player.PlayerCallback {
    default void onVideoPrepared() {
        onPrepared();
    }

    void onVideoSizeChanged(int width, int height);

    default void onVideoBreak(int position) {
    }

    default void onFrameAvailable() {
        onFirstFrame();
    }

    default void onVideoIdle() {
    }

    default void onPrepared() {
    }

    default void onFirstFrame() {
    }

    default void onProgress(int position) {
    }

    default void onPause() {
    }

    default void onError(int what, int extra, int code, String message) {
    }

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
        onProgress(position);
    }

    @Override
    default void onVideoError(int what, int extra, int code, String message) {
        onError(what, extra, code, message);
    }
}
