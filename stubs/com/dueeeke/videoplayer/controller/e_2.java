// Stand-in for com.dueeeke.videoplayer.controller.e_2, the player-control interface of the DKPlayer
// library under an obfuscated name (not served): what a controller may ask of the player it drives
// (start, pause, seek, position, volume, full screen). app.player.VideoPlayer implements it.
package com.dueeeke.videoplayer.controller;

public interface e_2 {

    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long position);

    boolean isPlaying();

    int getBufferedPercentage();

    void startFullScreen();

    void stopFullScreen();

    boolean isFullScreen();

    boolean isMute();

    void setVolume(float leftVolume, float rightVolume);

    void replay(boolean resetPosition);
}
