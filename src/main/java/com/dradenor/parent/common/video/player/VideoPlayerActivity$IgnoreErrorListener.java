/*
 * Network error listener whose onErrorResponse does nothing, so failed requests that use it are
 * silently dropped.
 */
package com.dradenor.parent.common.video.player;

import com.baidu.homework.common.net.NetClient;
import com.baidu.homework.common.net.NetError;
import com.meituan.robust.ChangeQuickRedirect;

public final class VideoPlayerActivity$IgnoreErrorListener extends NetClient.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    VideoPlayerActivity$IgnoreErrorListener() {

    }

    @Override
    public void onErrorResponse(NetError error) {
    }
}
