/*
 * Handles a failed primary-slot MediaPlayer with the same cleanup as completion. It reports the
 * error for its key and entry and releases the player. It then removes the key from primaryPlayers
 * and activeEntries.
 */
package app.util5;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 主播放器错误监听器
 * 播放出错时清理资源
 */
public final class PrimaryErrorListener implements MediaPlayer.OnErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final AudioPlayerHost owner;
    public final String key;
    public final AudioPlayerHost.AudioEntry action;

    public PrimaryErrorListener(AudioPlayerHost owner, String key,
                                AudioPlayerHost.AudioEntry audioEntry) {
        this.owner = owner;
        this.key = key;
        this.action = audioEntry;
    }


    /**
     * Returning true marks the error as handled. Under the MediaPlayer contract, the completion
     * listener is then not called, so this cleanup is not repeated there.
     */
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        PatchProxyResult redirectResult =
                PatchProxy.proxy(
                        new Object[] {mediaPlayer, what, extra}, this,
                        changeQuickRedirect, false, 9750, new Class[] {
                                MediaPlayer.class, Integer.TYPE,
                                Integer.TYPE }, Boolean.TYPE);
        if (redirectResult.isSupported) {
            return (Boolean) redirectResult.result;
        }

        // The error is reported before release, while the key is still present in both maps.
        AudioPlayerHost.onPlayError(this.owner, this.key, this.action);
        AudioPlayerHost.releasePlayer(this.owner, mediaPlayer);
        if (this.owner.primaryPlayers.containsKey(this.key)) {
            this.owner.primaryPlayers.remove(this.key);
        }
        // A null activeEntries map is skipped, while primaryPlayers is used without a guard.
        HashMap entries = this.owner.activeEntries;
        if (entries != null) {
            entries.remove(this.key);
        }
        return true;

    }
}
