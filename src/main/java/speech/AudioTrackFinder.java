/*
 * Finds the index of the first track in a MediaExtractor whose MIME type starts with "audio", or
 * -1 when none does.
 */
package speech;

import android.annotation.TargetApi;
import android.media.MediaExtractor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class AudioTrackFinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @TargetApi(16)
    public static int findAudioTrack(MediaExtractor extractor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extractor}, null, changeQuickRedirect, true, 26282, new Class[]{MediaExtractor.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            // Tracks are scanned in index order, so with a video track at 0 and an audio track at
            // 1 the result is 1.
            if (extractor.getTrackFormat(i).getString("mime").startsWith("audio")) {
                return i;
            }
        }
        return -1;
    }
}
