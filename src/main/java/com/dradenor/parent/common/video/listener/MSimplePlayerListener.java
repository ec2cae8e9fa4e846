/*
 * Callbacks a simple player reports to: error logs and messages, a captured Bitmap frame, video
 * size, onPlayKick events, and PlayStatus changes.
 */
package com.dradenor.parent.common.video.listener;

import android.graphics.Bitmap;

import com.dradenor.parent.common.video.PlatformSimplePlayer;

public interface MSimplePlayerListener {
    void onErrorLog(int errorCode, String errorMsg);

    void onGetFrame(Bitmap bitmap);

    void onGetPlayerSize(int width, int height);

    void onPlayError(String errorMsg);

    void onPlayKick(int what, int extra);

    void onPlayStatusChange(PlatformSimplePlayer.PlayStatus playStatus);
}
