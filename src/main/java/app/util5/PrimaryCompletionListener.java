/*
 * Cleans up after a primary-slot MediaPlayer finishes. It reports completion for its key and entry
 * to the host and releases the player. It then drops the key from the host's primaryPlayers and
 * activeEntries maps.
 */
package app.util5;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 媒体播放器完成监听器
 * 实现音频播放完成后的回调处理
 */
public final class PrimaryCompletionListener implements MediaPlayer.OnCompletionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AudioPlayerHost owner;
    public final String key;
    public final AudioPlayerHost.AudioEntry action;


    public PrimaryCompletionListener(AudioPlayerHost owner, String key, AudioPlayerHost.AudioEntry action) {
        this.owner = owner;
        this.key = key;
        this.action = action;
    }

    /**
     * 音频播放完成时调用方法
     * @param player 媒体播放器实例
     */
    @Override
    public final void onCompletion(MediaPlayer player) {
        if (PatchProxy.proxy(new Object[] { player }, this, changeQuickRedirect, false, 9751, new Class[] { MediaPlayer.class }, Void.TYPE).isSupported) {
            return;
        }
        AudioPlayerHost.AudioEntry audioEntry = this.action;
        AudioPlayerHost audioPlayerHost = this.owner;
        String str = this.key;

        // Reporting comes before release and removal, so during onPlayComplete this listener has
        // not yet removed the key from either map.
        AudioPlayerHost.onPlayComplete(audioPlayerHost, str, audioEntry);
        AudioPlayerHost.releasePlayer(audioPlayerHost, player);
        if (audioPlayerHost.primaryPlayers.containsKey(str)) {
            audioPlayerHost.primaryPlayers.remove(str);
        }
        HashMap entries = audioPlayerHost.activeEntries;
        // activeEntries may be null, and then only primaryPlayers is updated.
        if (entries != null) {
            entries.remove(str);
        }
    }
}
