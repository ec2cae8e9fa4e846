package com.dradenor.sdk.player.controller;

/**
 * What a controller, its components and the audio-focus helper may ask of a video view:
 * playback controls (play, pause, seek, speed, volume) and the position, duration and buffer they show.
 * Times are in milliseconds.
 */
public interface VideoView {

    void start();

    void pause();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    float getSpeed();

    void setSpeed(float speed);

    int getBufferedPercentage();

    boolean isMute();

    void setMute(boolean isMute);

    void setVolume(float leftVolume, float rightVolume);

    /** The video's width and height in pixels, {0, 0} before they are known. */
    int[] getVideoSize();

    /** Plays the same url again, from the start when resetPosition. */
    void replay(boolean resetPosition);

    boolean isFullScreen();

    /** Lets the player take the whole screen. */
    void startFullScreen();
}
