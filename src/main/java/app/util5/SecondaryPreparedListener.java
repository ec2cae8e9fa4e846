/*
 * Starts a secondary-slot MediaPlayer as soon as it has prepared. It then hands the player, key
 * and entry to the host's onPlayStart.
 */
package app.util5;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 媒体播放器准备监听器
 * 实现第二个播放器的准备就绪监听，准备好后自动开始播放
 */
public final class SecondaryPreparedListener implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AudioPlayerHost owner;

    public final String key;
    public final AudioPlayerHost.AudioEntry action;

    public SecondaryPreparedListener(
            AudioPlayerHost owner, String key, AudioPlayerHost.AudioEntry action) {
        this.owner = owner;
        this.key = key;
        this.action = action;
    }

    /**
     * 播放器准备完成时调用
     * @param mediaPlayer 准备完成的媒体播放器实例
     */
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[] { mediaPlayer }, this, changeQuickRedirect, false, 9752, new Class[] { MediaPlayer.class }, Void.TYPE).isSupported) {
            return;
        }
        // start() runs first, so the player is already playing when onPlayStart receives it.
        mediaPlayer.start();
        String str1 = this.key;
        AudioPlayerHost.AudioEntry audioEntry2 = this.action;

        AudioPlayerHost.onPlayStart(this.owner, str1, mediaPlayer, audioEntry2);
    }


}
