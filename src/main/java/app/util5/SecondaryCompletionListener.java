/*
 * Does for the secondary slot what the primary completion listener does. On completion it reports
 * the key and entry to the host and releases the player. It then removes the key from
 * secondaryPlayers and activeEntries.
 */
package app.util5;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class SecondaryCompletionListener
        implements MediaPlayer.OnCompletionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final AudioPlayerHost owner;
    public final String key ;
    public final AudioPlayerHost.AudioEntry action;
    public SecondaryCompletionListener(
            AudioPlayerHost audioPlayerHost, String key,
            AudioPlayerHost.AudioEntry action) {
        super();
        this.owner = audioPlayerHost;
        this.key = key;
        this.action = action;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 9754, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }

        String str2 = this.key;
        AudioPlayerHost.AudioEntry audioEntry2 = this.action;
        // Reporting precedes release and map removal, so the key is still present during
        // onPlayComplete.
        AudioPlayerHost.onPlayComplete(this.owner, str2, audioEntry2);
        AudioPlayerHost.releasePlayer(this.owner, mediaPlayer);
        if (this.owner.secondaryPlayers.containsKey(str2)) {
            this.owner.secondaryPlayers.remove(str2);
        }
        // activeEntries may be null and is then skipped. secondaryPlayers is used unguarded.
        HashMap entries = this.owner.activeEntries;
        if (entries != null) {
            entries.remove(str2);
        }
    }
}
