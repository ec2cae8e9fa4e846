/*
 * Keeps one SoundPool for the two count-down clips. prepareLoad creates it and loads every
 * SoundType once, and play loads the clips on demand before starting one.
 */
package com.dradenor.parent.activity.dictation.media

import android.media.AudioManager
import android.media.SoundPool
import com.dradenor.parent.R
import com.dradenor.parent.base.AppEnvironment

/**
 * The dictation count-down sounds: prepareLoad loads them once into a shared SoundPool, play starts
 * one of them.
 */
class SoundPoolManager private constructor() {
    enum class SoundType(val resId: Int) {
        COUNT_DOWN_01(R.raw.count_down_01),
        COUNT_DOWN_03(R.raw.count_down_03)
    }

    companion object {
        /**
         * LazyThreadSafetyMode.NONE takes no lock when it creates the instance.
         */
        val instance: SoundPoolManager by lazy(LazyThreadSafetyMode.NONE) { SoundPoolManager() }
    }

    private var mSoundPool: SoundPool? = null
    private val mSoundIds = HashMap<SoundType, Int>()

    fun prepareLoad() {
        if (mSoundPool != null) return
        // At most two clips play at once, on the music stream.
        val pool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        mSoundPool = pool
        for (type in SoundType.values()) {
            mSoundIds[type] = pool.load(AppEnvironment.getApplication(), type.resId, 1)
        }
    }

    fun play(type: SoundType) {
        prepareLoad()
        // SoundPool.load decodes in the background, so a play just after the first load may find
        // the clip not yet ready.
        val soundId = mSoundIds[type] ?: return
        mSoundPool?.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)
    }
}
