/*
 * Callbacks through which a video player reports start, pause, resume, stop, end, progress,
 * buffering and errors to a listener.
 */
package com.homework.alrato.common.player;

/**
 * 视频播放器状态回调接口
 */
public interface PlayerCallback {
    void onVideoPause();

    void onVideoProgress(int percent, int bufferPercent);

    void onVideoBuffer(int percent);

    void onVideoError(int what, int extra, int duration, String afterPlayDur);

    void onVideoResume();

    void onVideoStop();

    void onVideoPlayEnd();

    void onVideoPlayStart();
}
