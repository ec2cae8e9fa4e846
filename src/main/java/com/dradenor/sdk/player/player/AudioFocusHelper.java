/*
 * Tracks audio focus for a video view. requestFocus asks the system for music-stream focus, and
 * abandonFocus gives it back. The system's focus callbacks are posted to a handler as
 * FocusDispatchTask jobs that pause, duck or resume the player. The player, handler and
 * AudioManager are built lazily on first use. FocusDispatchTask reads and clears shouldResume and
 * isPausedByFocus, while focusState holds the last focus value seen here.
 */
package com.dradenor.sdk.player.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.base.videoview.BaseVideoView;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Lazy audioManager;
    public final Context context;
    public final Lazy handler;
    /**
     * Last granted or reported focus value: 0 after abandonFocus and 1 after a granted request. It
     * is used to drop repeated callbacks.
     */
    public int focusState;
    /**
     * Set by FocusDispatchTask when a focus loss pauses a playing video, so the next gain restarts
     * it.
     */
    public boolean isPausedByFocus;
    public final Lazy player;
    /**
     * True after a refused request, so the next gain callback starts playback.
     */
    public boolean shouldResume;
    public final BaseVideoView videoView;

    public AudioFocusHelper(Context context, BaseVideoView baseVideoView) {
        this.context = context;
        this.videoView = baseVideoView;
        this.handler = LazyKt.lazy(MainHandlerProvider.INSTANCE);
        // Each lazy provider runs on its first getValue. The player is read through a
        // WeakReference, so once the view is collected, focus events do nothing.
        this.player = LazyKt.lazy(new WeakReferenceProvider(this));
        this.audioManager = LazyKt.lazy(new AudioManagerProvider(this));
    }

    /**
     * Clearing shouldResume keeps a later gain from restarting playback that was given up on
     * purpose. focusState is reset so a later requestFocus asks the system again.
     */
    public final void abandonFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.shouldResume = false;
        getAudioManager().abandonAudioFocus(this);
        this.focusState = 0;
    }

    public final AudioManager getAudioManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33482, new Class[0], AudioManager.class);
        if (proxy.isSupported) {
            return (AudioManager) proxy.result;
        }
        return (AudioManager) this.audioManager.getValue();
    }

    public final void requestFocus() {
        // Skips the system call when focus is already held (focusState 1).
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33485, new Class[0], Void.TYPE).isSupported || this.focusState == 1) {
            return;
        }
        // Stream 3 and gain type 1 are the platform's music stream and full focus gain, and a
        // result of 1 means granted. A refused request leaves focusState unchanged and marks
        // playback to start once focus arrives.
        if (1 == getAudioManager().requestAudioFocus(this, 3, 1)) {
            this.focusState = 1;
        } else {
            this.shouldResume = true;
        }
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        // Repeated values are ignored. After a granted request focusState is 1, so an
        // AUDIOFOCUS_GAIN callback (1) right after it posts nothing.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(focusChange)}, this, changeQuickRedirect, false, 33483, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.focusState == focusChange) {
            return;
        }
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33480, new Class[0], Handler.class);
        // kind 0 runs the audio focus branch of FocusDispatchTask
        (proxy.isSupported ? (Handler) proxy.result : (Handler) this.handler.getValue()).post(new FocusDispatchTask(focusChange, 0, this));
        // focusState is updated at once on the callback thread, before the posted task runs.
        this.focusState = focusChange;
    }
}
