/*
 * Reports a VideoInfo on success, or the video id with an error code and message on failure.
 */
package com.dradenor.parent.common.video.listener;

import com.dradenor.parent.common.video.bean.VideoInfo;

public interface RetrieverListener {
    void onFail(String videoId, String errorCode, String errorMsg);

    void onSuccess(VideoInfo videoInfo);
}
