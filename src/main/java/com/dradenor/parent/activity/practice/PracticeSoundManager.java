/*
 * Plays short practice sounds through one SoundPool created on demand. Callers get the shared
 * instance from companion.getInstance, which reads instanceLazy, built with
 * PracticeLazyFactory(0). loadSound builds the pool if needed, starts an asynchronous load of a
 * resource and installs a PracticeSoundLoadListener. That listener reports the load status to the
 * callback, plays the sample on success and unregisters itself. release frees the pool, so the
 * next loadSound builds a new one.
 */
package com.dradenor.parent.activity.practice;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.BuglyInitializer;

public final class PracticeSoundManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SoundManagerAccessor companion = new SoundManagerAccessor();
    public static final Object instanceLazy = zx.f.a(zx.g.NONE, new PracticeLazyFactory(0));
    /**
     * Null before the first loadSound, after release, and when building the pool threw.
     */
    public SoundPool soundPool;

    /**
     * Gets the status from onLoadComplete, where 0 means success, or -1 from loadSound when no
     * pool exists.
     */
    public interface SoundLoadCallback {
        void onResult(int i4);
    }

    public static final class SoundManagerAccessor {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SoundManagerAccessor() {
        }

        public final PracticeSoundManager getInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22526, new Class[0], PracticeSoundManager.class);
            if (result.isSupported) {
                return (PracticeSoundManager) result.result;
            }
            return (PracticeSoundManager) ((zx.e_2) PracticeSoundManager.instanceLazy).getValue();
        }
    }

    /**
     * i4 is a resource id, loaded with priority 1 against the application context; the callback
     * may be null.
     */
    public final void loadSound(int i4, SoundLoadCallback soundLoadCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(i4), soundLoadCallback}, this, changeQuickRedirect, false, 22521, new Class[]{Integer.TYPE, SoundLoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Create the pool on first use: one stream on the music stream type.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22520, new Class[0], Void.TYPE).isSupported && this.soundPool == null) {
            try {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(1);
                AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
                attributesBuilder.setLegacyStreamType(3);
                builder.setAudioAttributes(attributesBuilder.build());
                this.soundPool = builder.build();
            } catch (Exception e) {
                // The failure is reported and swallowed; the null check below then answers the
                // callback with -1.
                BuglyInitializer.reportCaughtException("practice", "initSound", e);
            }
        }
        SoundPool pool = this.soundPool;
        if (pool == null) {
            if (soundLoadCallback != null) {
                soundLoadCallback.onResult(-1);
                return;
            }
            return;
        }
        // load returns the sample id at once while loading continues in the background; the
        // listener matches this id against the one onLoadComplete reports.
        Integer soundId = Integer.valueOf(pool.load(AppInitializer2.application, i4, 1));
        SoundPool soundPool2 = this.soundPool;
        if (soundPool2 != null) {
            // The pool keeps one completion listener, so this replaces the one from any earlier
            // load.
            soundPool2.setOnLoadCompleteListener(new PracticeSoundLoadListener(soundLoadCallback, soundId, this));
        }
    }

    public static void preloadSound(PracticeSoundManager practiceSoundManager, int i4) {
        if (PatchProxy.proxy(new Object[]{practiceSoundManager, new Integer(i4), null, new Integer(2), null}, null, changeQuickRedirect, true, 22522, new Class[]{PracticeSoundManager.class, Integer.TYPE, SoundLoadCallback.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        practiceSoundManager.loadSound(i4, null);
    }

    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SoundPool soundPool2 = this.soundPool;
        if (soundPool2 != null) {
            soundPool2.release();
        }
        // Clearing the field makes the next loadSound build a fresh pool.
        this.soundPool = null;
    }
}
