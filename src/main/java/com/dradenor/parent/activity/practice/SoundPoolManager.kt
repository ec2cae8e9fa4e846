package com.dradenor.parent.activity.practice

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.BuglyInitializer

/**
 * Holds one lazily created SoundPool that is shared by every playSound call until releaseSound
 * clears it.
 */
class SoundPoolManager private constructor() {
    private var mSoundPool: SoundPool? = null
    private val mPendingLoads = mutableMapOf<Int, OnLoadCompleteListener?>()

    interface OnLoadCompleteListener {
        /**
         * Called once a sound has been loaded.
         * @param status the status of the load, 0 is success, non-0 is failure, -1 if the sound pool could not be created.
         */
        fun onLoadComplete(status: Int)
    }

    companion object {
        /**
         * The lazy uses no locking, so the first access to the instance must come from a single
         * thread.
         */
        val instance: SoundPoolManager by lazy(LazyThreadSafetyMode.NONE) { SoundPoolManager() }
    }

    private fun initSoundPool() {
        if (mSoundPool == null) {
            try {
                mSoundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SoundPool.Builder()
                        .setMaxStreams(1)
                        .setAudioAttributes(
                            AudioAttributes.Builder()
                                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                .build()
                        )
                        .build()
                } else {
                    // Pools are capped at one stream, so a new play() cuts off the sound that is
                    // already playing.
                    SoundPool(1, AudioManager.STREAM_MUSIC, 0)
                }
            } catch (e: Exception) {
                // If creation fails, the pool stays null and callers get status -1 rather than an
                // exception.
                BuglyInitializer.reportCaughtException("initSound", "practice", e)
            }
        }
    }

    fun playSound(resID: Int, listener: OnLoadCompleteListener? = null) {
        initSoundPool()
        if (mSoundPool == null) {
            if (listener != null) {
                listener.onLoadComplete(-1)
            }
        } else {
            val soundID: Int? = mSoundPool?.load(AppEnvironment.getApplication(), resID, 1)
            if (mSoundPool != null) {
                if (soundID != null) {
                    mPendingLoads[soundID] = listener
                }
                // Play each sound once it has been loaded, then stop listening when none are pending.
                mSoundPool!!.setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener { soundPool, sampleId, status ->
                    if (mPendingLoads.containsKey(sampleId)) {
                        val pendingListener = mPendingLoads.remove(sampleId)
                        if (pendingListener != null) {
                            pendingListener.onLoadComplete(status)
                        }
                        // sampleId identifies the sample that has just finished loading.
                        if (status == 0) {
                            soundPool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f)
                        }
                    }
                    if (mSoundPool != null && mPendingLoads.isEmpty()) {
                        // The listener is cleared once no loads are pending, so later loads report
                        // nothing until another playSound call sets a new one.
                        mSoundPool!!.setOnLoadCompleteListener(null)
                    }
                })
            }
        }
    }

    /**
     * Release resource.
     */
    fun releaseSound() {
        if (mSoundPool != null) { // Call the release() method.
            mSoundPool!!.release()
        } // Set the SoundPool instance to null.
        // Nulling the pool lets the next playSound build a fresh one.
        mSoundPool = null
        mPendingLoads.clear()
    }
}
