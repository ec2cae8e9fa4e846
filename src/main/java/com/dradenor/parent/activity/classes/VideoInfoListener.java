/*
 * MediaPlayer info listener for ClassFunctionIntroduceActivity that reacts only to the start of
 * video rendering, by scheduling a runnable on the activity's player view.
 */
package com.dradenor.parent.activity.classes;

import android.media.MediaPlayer;
import android.view.View;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final ClassFunctionIntroduceActivity activity;

    public VideoInfoListener(ClassFunctionIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        ClassFunctionIntroduceActivity activity = this.activity;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, player, new Integer(what), new Integer(extra)}, null,
                ClassFunctionIntroduceActivity.changeQuickRedirect, true, 19817,
                new Class[]{ClassFunctionIntroduceActivity.class, MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START; other info codes, and a null player
        // view, schedule nothing.
        if (what == 3) {
            View view = activity.getPlayerView();
            if (view != null) {
                // The runnable is built with the activity and 4 and runs 150 ms later on the UI
                // thread.
                view.postDelayed(new com.google.android.exoplayer2.source.hls.m_2(activity, 4), 150L);
            }
        }
        // Returning false reports the info as not handled.
        return false;
    }
}
