/*
 * Callback interface through which LivePlayer reports connection, playback, buffering,
 * end-of-stream and screenshot events to its user.
 */
package com.dradenor.streamplayer;

public interface LivePlayerCallback {
    void onLiveConnected(int cost);

    void onLivePlay(int cost, int width, int height);

    void onLiveBuffering();

    void onLiveDisconnect(int code);

    void onLiveConnectFailed(int cost, int code);

    void onLiveCompleted();

    void onFirstFrame();

    void onScreenshot(int width,int height, byte[] data);
}
