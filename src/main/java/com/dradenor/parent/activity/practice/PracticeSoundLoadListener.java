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
        // i2 is the sample that has just loaded; only this listener's own sample reports and ends it.
        boolean own = this.soundId != null && i2 == this.soundId;
        PracticeSoundManager.SoundLoadCallback soundLoadCallback = this.listener;
        if (soundLoadCallback != null && own) {
            // The callback sees the raw status, 0 on success, before any playback starts.
            soundLoadCallback.onResult(i3);
        }
        // Plays the loaded sample when loading succeeded, at full volume on both channels, with no
        // loop and at normal rate.
        if (i3 == 0) {
            soundPool.play(i2, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        SoundPool soundPool2 = this.owner.soundPool;
        // Cleared once its own sample has loaded, so a later load never reaches this stale listener.
        if (soundPool2 != null && own) {
            soundPool2.setOnLoadCompleteListener(null);
        }
    }
}
