/*
 * Starts a MediaPlayer as soon as it reports that it is prepared. The patch check goes through the
 * background music player's static redirect, and a null player is ignored.
 */
package com.dradenor.parent.activity.practice;

import android.media.MediaPlayer;

import com.meituan.robust.PatchProxy;

public final class PracticeMediaPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, null, PracticeBackgroundMusicPlayer.changeQuickRedirect, true, 22513, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported || mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
    }
}
