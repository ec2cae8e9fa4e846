/*
 * Saves the music-stream volume when the helper is created, and can later mute that stream or set
 * it back to the saved level. recordVolume is the only method that updates the saved level. After
 * the constructor it runs only when called again, so restoreVolume returns to whatever level was
 * read last. Each method looks up the AudioManager on first use if it is still null.
 */
package com.dradenor.parent.common.video.helper

import android.content.Context
import android.media.AudioManager

class SoundStatusHelper(mContext: Context) {
    private var mAudioManager: AudioManager? = null
    /**
     * This level is kept only if the first read of the stream volume throws.
     */
    private var mSavedVolume: Int = 7 //默认音量
    var mContext: Context = mContext

    init {
        //记录音量值
        recordVolume()
    }

    /**
     * 记录音量值
     */
    fun recordVolume() {
        if (mAudioManager == null) {
            mAudioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        if (mAudioManager != null) {
            try {
                val mAudioManager: AudioManager = mAudioManager!!
                // Any exception is swallowed, so a failed read keeps the earlier saved level,
                // which is 7 at first.
                mSavedVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 恢复音量值
     */
    fun restoreVolume() {
        if (mAudioManager == null) {
            mAudioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        try {
            // Flag 0 changes the volume without showing the system volume panel; muteVolume below
            // writes the same way.
            mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, mSavedVolume, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 静音
     */
    fun muteVolume() {
        if (mAudioManager == null) {
            mAudioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        try {
            mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
