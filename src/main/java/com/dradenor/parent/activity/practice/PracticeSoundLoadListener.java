package com.dradenor.parent.activity.practice;

import android.media.SoundPool;

import com.meituan.robust.PatchProxy;

/**
 * One-shot load listener: reports the load status, plays the sound on success, then detaches
 * itself from the owner's pool.
 */
public final class PracticeSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final PracticeSoundManager.SoundLoadCallback listener;
    public final Integer soundId;
    public final PracticeSoundManager owner;

    public PracticeSoundLoadListener(PracticeSoundManager.SoundLoadCallback soundLoadCallback, Integer num, PracticeSoundManager practiceSoundManager) {
        this.listener = soundLoadCallback;
        this.soundId = num;
        this.owner = practiceSoundManager;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int i2, int i3) {
        if (PatchProxy.proxy(new Object[]{this.listener, this.soundId, this.owner, soundPool, new Integer(i2), new Integer(i3)}, null, PracticeSoundManager.changeQuickRedirect, true, 22524, new Class[]{PracticeSoundManager.SoundLoadCallback.class, Integer.class, PracticeSoundManager.class, SoundPool.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PracticeSoundManager.SoundLoadCallback soundLoadCallback = this.listener;
        if (soundLoadCallback != null) {
            // The callback sees the raw status, 0 on success, before any playback starts.
            soundLoadCallback.onResult(i3);
        }
        // Plays only when loading succeeded and an id exists, at full volume on both channels,
        // with no loop and at normal rate.
        if (i3 == 0 && this.soundId != null) {
            soundPool.play(this.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        SoundPool soundPool2 = this.owner.soundPool;
        // Cleared after the first completion, so a later load never reaches this stale listener.
        if (soundPool2 != null) {
            soundPool2.setOnLoadCompleteListener(null);
        }
    }
}
