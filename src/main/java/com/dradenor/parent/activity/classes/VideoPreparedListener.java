/*
 * MediaPlayer prepared listener for ClassFunctionIntroduceActivity that schedules a runnable on
 * the activity's player view once playback is prepared.
 */
package com.dradenor.parent.activity.classes;

import android.media.MediaPlayer;
import android.view.View;

import com.meituan.robust.PatchProxy;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ClassFunctionIntroduceActivity activity;

    public VideoPreparedListener(ClassFunctionIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        ClassFunctionIntroduceActivity activity = this.activity;
        if (PatchProxy.proxy(new Object[]{activity, player}, null, ClassFunctionIntroduceActivity.changeQuickRedirect, true, 19816,
                new Class[]{ClassFunctionIntroduceActivity.class, MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = activity.getPlayerView();
        // Without a player view nothing is scheduled; otherwise the runnable, built with the
        // activity and 9, runs 400 ms later on the UI thread.
        if (view != null) {
            view.postDelayed(new com.google.android.exoplayer2.source.hls.n(activity, 9), 400L);
        }
    }
}
