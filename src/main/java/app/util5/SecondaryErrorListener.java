/*
 * Cleans up a secondary-slot MediaPlayer that failed. It reports the error for its key and entry
 * and releases the player. It then removes the key from secondaryPlayers and from activeEntries
 * when that map exists.
 */
package app.util5;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 媒体播放器错误监听器
 * 实现第二个播放器发生错误时的回调处理
 */
public final class SecondaryErrorListener implements MediaPlayer.OnErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AudioPlayerHost owner;

    public final String key;
    public final AudioPlayerHost.AudioEntry action;
    public SecondaryErrorListener(
            AudioPlayerHost owner, String key, AudioPlayerHost.AudioEntry action) {
        this.owner = owner;
        this.key = key;
        this.action = action;
    }

    /**
     * Always returns true once the patch check passes, marking the error as handled. By the
     * MediaPlayer contract, the completion listener for this player is then not invoked, so the
     * cleanup runs only once.
     */
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        PatchProxyResult redirectResult =
                PatchProxy.proxy(
                        new Object[] {mediaPlayer, what, extra}, this,
                        changeQuickRedirect, false, 9753, new Class[] {
                                MediaPlayer.class, Integer.TYPE,
                                Integer.TYPE }, Boolean.TYPE);
        if (redirectResult.isSupported) {
            return (Boolean)redirectResult.result;
        }

        AudioPlayerHost.AudioEntry audioEntry2 = this.action;
        AudioPlayerHost audioPlayerHost = this.owner;
        String str1 = this.key;

        // The host hears of the error before the player is released and before the key leaves
        // either map.
        AudioPlayerHost.onPlayError(audioPlayerHost, str1, audioEntry2);
        AudioPlayerHost.releasePlayer(audioPlayerHost, mediaPlayer);
        if (audioPlayerHost.secondaryPlayers.containsKey(str1)) {
            audioPlayerHost.secondaryPlayers.remove(str1);
        }
        // A null activeEntries map is skipped instead of failing.
        HashMap entries = audioPlayerHost.activeEntries;
        if (entries != null) {
            entries.remove(str1);
        }
        return  true;
    }
}
