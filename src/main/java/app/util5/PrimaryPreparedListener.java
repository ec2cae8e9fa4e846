/*
 * Starts a primary-slot MediaPlayer once preparation finishes. It then tells the host, passing the
 * live player together with its key and entry.
 */
package app.util5;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 主播放器准备完成监听器
 * 播放器准备好后自动开始播放
 */
public final class PrimaryPreparedListener
        implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AudioPlayerHost owner;
    public final String key;
    public final AudioPlayerHost.AudioEntry action;

    public PrimaryPreparedListener(
            AudioPlayerHost owner, String key, AudioPlayerHost.AudioEntry action) {
        this.owner = owner;
        this.key = key;
        this.action = action;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        if (PatchProxy.proxy(new Object[] { player }, this, changeQuickRedirect, false, 9749, new Class[] { MediaPlayer.class }, Void.TYPE).isSupported) {
            return;
        }
        // start() runs before onPlayStart, so the host receives a player that is already playing.
        player.start();
        AudioPlayerHost.onPlayStart(
                owner, key, player, action);
    }
}
