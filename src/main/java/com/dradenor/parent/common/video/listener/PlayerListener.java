package com.dradenor.parent.common.video.listener;

import com.dradenor.parent.common.video.model.VideoInfo;

/**
 * What the older course video page (VideoPlayerActivity) hears from its VideoPlayer while that
 * loads a video: the play info once it is known, or the error that stopped the load.
 */
public interface PlayerListener {
    void onVideoInfo(VideoInfo info);

    void onPlayError(String url, String errorType, String errorMsg);
}
