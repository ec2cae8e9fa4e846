package app.audio;

import android.media.AudioManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
        // The patch hook is shared with MediaPlayManager as a static redirect, with no instance
        // passed.
        if (PatchProxy.proxy(new Object[]{new Integer(focusChange)}, null, MediaPlayManager.changeQuickRedirect, true, 30487, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Negative values are focus losses and pause playback; 1 to 4 are gains and resume only
        // a clip still wanted (not finished or stopped); any other value is ignored.
        if (focusChange == -3 || focusChange == -2 || focusChange == -1) {
            MediaPlayManager.holder.getInstance().pause();
        } else if ((focusChange == 1 || focusChange == 2 || focusChange == 3 || focusChange == 4)
                && MediaPlayManager.holder.getInstance().getPlaying()) {
            MediaPlayManager.holder.getInstance().startPlayback();
        }
    }
}
