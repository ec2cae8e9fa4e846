/*
 * Plays one clip at a time through a single shared MediaPlayer, repeating it a requested number of
 * times with a 1500 ms gap between plays. The player is created on first use, then reset and
 * prepared again asynchronously for each new clip. isPlay records whether playback is wanted, and
 * onPrepared, initPlayer and the replay message start sound only while it is true. Each start
 * requests audio focus, and focus changes pause and resume playback. release abandons focus, frees
 * the player and drops the singleton.
 */
package com.dradenor.parent.activity.dictation.media

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.support.annotation.RawRes
import android.net.Uri
import com.dradenor.parent.base.BaseApplication
import java.io.File
import java.io.IOException

class MediaPlayManager private constructor() : MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    companion object {
        /**
         * Cleared by release, so the next getInstance call builds a fresh manager with no player.
         */
        private var mInstance: MediaPlayManager? = null
        const val TYPE_RE_PLAY = 1
        const val RE_PLAY_DELAY_TIME: Long = 1500
        const val VOLUME_DEFAULT = 1.0f

        /**
         * The first call also fixes the looper of mHandler, because Handler() binds to the thread
         * that creates it.
         */
        fun getInstance(): MediaPlayManager {
            if (mInstance == null) {
                mInstance = MediaPlayManager()
            }
            return mInstance!!
        }
    }

    private var mPlayer: MediaPlayer? = null
    /**
     * Plays still owed for the current clip, counting the one in progress; onCompletion counts it
     * down.
     */
    private var mPlayCount = 0
    private var isPlay = false
    private var mPlayListener: OnMediaPlayListener? = null
    private var isLooping = false
    /**
     * Set only when a focus loss paused active playback, so that a later focus gain resumes it.
     */
    private var mResumeOnFocusGain = false

    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                TYPE_RE_PLAY -> {
                    // The 1500 ms gap can end after playback is no longer wanted, and this check
                    // keeps the clip from restarting then.
                    if (isPlay) {
                        rePlay()
                    }
                }
            }
        }
    }

    var volume = VOLUME_DEFAULT
        set(value) {
            // The value is stored and applied only while a player exists; with no player the
            // assignment is dropped.
            mPlayer?.let {
                try {
                    field = value
                    it.setVolume(volume, volume)
                } catch (e: Exception) {
                }
            }
        }

    override fun onCompletion(p: MediaPlayer?) {
        // With playCount 3: after the first play the count is 2, so a replay is scheduled 1500 ms
        // later, and after the second it is 1, so another replay follows. After the third it is 0,
        // so isPlay clears and the listener gets onCompletion once. A starting count of 0 or less
        // ends after a single play.
        mPlayCount--
        if (mPlayCount > 0) {
            if (isPlay) {
                mHandler.removeMessages(TYPE_RE_PLAY)
                mHandler.sendEmptyMessageDelayed(TYPE_RE_PLAY, RE_PLAY_DELAY_TIME)
            }
        } else {
            isPlay = false
            mPlayListener?.onCompletion()
        }
    }

    override fun onPrepared(p: MediaPlayer?) {
        // Reached after prepareAsync in start. If pause or stop cleared isPlay in the meantime,
        // the prepared clip stays idle until play is called.
        if (isPlay) {
            p?.start()
        }
    }

    /**
     * Builds a player only when none exists yet. If MediaPlayer.create returns null, the !! throws
     * and the catch reports the error through onPlayError.
     */
    private fun initPlayer(mediaFile: File) {
        try {
            mPlayer.run {
                if (this == null) {
                    // MediaPlayer.create returns an already prepared player, so onPrepared is not
                    // expected for this first load. Playback is started here once setup is done.
                    mPlayer = MediaPlayer.create(BaseApplication.getApplication(), Uri.fromFile(mediaFile))
                    mPlayer!!.let {
                        it.setAudioStreamType(AudioManager.STREAM_MUSIC)
                        it.setScreenOnWhilePlaying(false)
                        it.setOnPreparedListener(this@MediaPlayManager)
                        it.setOnCompletionListener(this@MediaPlayManager)
                        // These calls run after mPlayer is assigned, so the stored looping flag
                        // and the default volume reach the new player.
                        this@MediaPlayManager.setLooping(this@MediaPlayManager.isLooping)
                        volume = VOLUME_DEFAULT
                        if (isPlay) it.start()
                    }
                }
            }
        } catch (e: Exception) {
            isPlay = false
            mPlayListener?.onPlayError(e)
        } catch (e: Error) {
            isPlay = false
            mPlayListener?.onPlayError(e)
        }
    }

    private fun initPlayer(@RawRes mediaRes: Int) {
        try {
            mPlayer.run {
                if (this == null) {
                    mPlayer = MediaPlayer.create(BaseApplication.getApplication(), mediaRes)
                    mPlayer!!.let {
                        it.setAudioStreamType(AudioManager.STREAM_MUSIC)
                        it.setScreenOnWhilePlaying(false)
                        it.setOnPreparedListener(this@MediaPlayManager)
                        it.setOnCompletionListener(this@MediaPlayManager)
                        this@MediaPlayManager.setLooping(this@MediaPlayManager.isLooping)
                        volume = VOLUME_DEFAULT
                        if (isPlay) it.start()
                    }
                }
            }
        } catch (e: Exception) {
            isPlay = false
            mPlayListener?.onPlayError(e)
        } catch (e: Error) {
            isPlay = false
            mPlayListener?.onPlayError(e)
        }
    }

    /**
     * 播放音频文件
     * @param file 音频文件
     * @param playCount 播放次数
     * @param listener 播放回调
     */
    fun start(file: File, playCount: Int, listener: OnMediaPlayListener?) {
        pauseOtherAudio()

        mPlayCount = playCount
        mPlayListener = listener
        try {
            mPlayer.run {
                if (this == null) {
                    // isPlay must already be true here, because initPlayer starts the new player
                    // only when it is.
                    isPlay = true
                    initPlayer(file)
                } else {
                    // stop clears isPlay, so isPlay is set true again after it. reset then returns
                    // the player to the idle state, where setDataSource is allowed.
                    this@MediaPlayManager.stop()
                    isPlay = true
                    try {
                        mPlayer?.reset()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mPlayer?.let {
                        it.setDataSource(file.absolutePath)
                        // onPrepared starts playback once preparation finishes. An unreadable path
                        // makes setDataSource throw, and the outer catch handles it.
                        it.prepareAsync()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            isPlay = false
            mPlayListener?.onPlayError(e)
        }
    }

    /**
     * 播放音频文件
     * @param mediaRes 音频文件资源ID
     */
    fun start(@RawRes mediaRes: Int) {
        start(mediaRes, 1, null)
    }

    /**
     * 播放音频文件
     * @param mediaRes 音频文件资源ID
     * @param listener 播放回调
     */
    fun start(@RawRes mediaRes: Int, playCount: Int, listener: OnMediaPlayListener?) {
        pauseOtherAudio()

        mPlayCount = playCount
        mPlayListener = listener
        var assetFileDescriptor: AssetFileDescriptor? = null
        try {
            mPlayer.run {
                if (this == null) {
                    isPlay = true
                    initPlayer(mediaRes)
                } else {
                    this@MediaPlayManager.stop()
                    isPlay = true
                    try {
                        mPlayer?.reset()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    assetFileDescriptor = BaseApplication.getApplication().resources.openRawResourceFd(mediaRes)
                    mPlayer?.let {
                        it.setDataSource(assetFileDescriptor!!.fileDescriptor, assetFileDescriptor!!.startOffset, assetFileDescriptor!!.length)
                        it.prepareAsync()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            isPlay = false
            mPlayListener?.onPlayError(e)
        } finally {
            try {
                // setDataSource has already taken the descriptor by this point, so closing it here
                // does not stop playback.
                assetFileDescriptor?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 音频文件继续播放
     */
    fun play() {
        // Drops a pending replay so it cannot seek back to the start later.
        mHandler.removeMessages(TYPE_RE_PLAY)
        mPlayer?.let {
            // Resumes from the current position. With no player only isPlay is set, and the next
            // created or prepared player then starts on its own.
            if (!it.isPlaying) it.start()
        }
        isPlay = true
    }

    /**
     * 音频文件重新播放
     */
    private fun rePlay() {
        try {
            // Seeks to the start so each repeat plays the whole clip; if this throws, that repeat
            // is dropped silently.
            mPlayer?.seekTo(0)
            play()
        } catch (e: Exception) {
        }
    }

    /**
     * 音频文件暂停播放
     */
    fun pause() {
        try {
            mHandler.removeMessages(TYPE_RE_PLAY)
            mPlayer?.let {
                if (it.isPlaying) it.pause()
            }
            isPlay = false
            // Clearing this keeps an explicit pause from being undone by the next focus gain.
            mResumeOnFocusGain = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 音频文件停止播放
     */
    fun stop() {
        try {
            mHandler.removeMessages(TYPE_RE_PLAY)
            mPlayer?.let {
                if (it.isPlaying) it.stop()
            }
            isPlay = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 释放
     */
    fun release() {
        mPlayer?.let {
            stop()
            it.release()
            mPlayer = null

            resumeOtherAudio()
        }
        isPlay = false
        mInstance = null
    }

    /**
     * 是否播放中
     */
    fun isPlay() = isPlay

    fun setPlayCount(playCount: Int) {
        mPlayCount = playCount
    }

    fun isLooping() = isLooping

    private fun setLooping(isLooping: Boolean) {
        this.isLooping = isLooping
        mPlayer?.let {
            it.isLooping = this.isLooping
        }
    }

    private var audioManager: AudioManager? = null
    private fun initAudioManager() {
        if (audioManager == null) {
            audioManager = BaseApplication.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
    }

    /**
     * 暂停其他应用的声音
     */
    fun pauseOtherAudio() {
        initAudioManager()
        // Requests lasting focus on the music stream, with mAudioFocusChangeListener receiving all
        // later focus changes.
        audioManager?.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * 恢复其他应用的声音
     */
    private fun resumeOtherAudio() {
        audioManager?.let {
            it.abandonAudioFocus(mAudioFocusChangeListener)
            audioManager = null
        }
    }

    /**
     * On focus gain this resumes playback only if a focus loss paused it, and on any focus loss it
     * pauses.
     */
    private val mAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> if (mResumeOnFocusGain) {
                mResumeOnFocusGain = false
                play()
            }
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // pause clears mResumeOnFocusGain, so the playing state is read before pause and
                // stored after it. If the clip was playing at the loss, it resumes on gain; if it
                // was already paused, it stays paused.
                val wasPlaying = isPlay
                pause()
                mResumeOnFocusGain = wasPlaying
            }
        }
    }

    /**
     * 获取系统声音
     */
    fun getAudioVolume(): Int {
        var volume = 0
        initAudioManager()
        audioManager?.let {
            try {
                volume = it.getStreamVolume(AudioManager.STREAM_MUSIC)
            } catch (e: Exception) {
            }
        }
        return volume
    }

    /**
     * 获取系统最大声音
     */
    fun getAudioMaxVolume(): Int {
        var volume = 15
        initAudioManager()
        audioManager?.let {
            try {
                volume = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            } catch (e: Exception) {
            }
        }
        return volume
    }

    /**
     * 调高系统声音
     */
    fun volumeUp() {
        try {
            // Does nothing until pauseOtherAudio or a volume getter has created audioManager.
            // Otherwise it moves the music stream one step and shows the system volume UI.
            audioManager?.let {
                it.adjustStreamVolume(AudioManager.STREAM_MUSIC, 1, AudioManager.FLAG_SHOW_UI)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 调低系统声音
     */
    fun volumeDown() {
        try {
            audioManager?.let {
                it.adjustStreamVolume(AudioManager.STREAM_MUSIC, -1, AudioManager.FLAG_SHOW_UI)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * onPlayError comes from the catch blocks of start and initPlayer, after isPlay is cleared.
     * onCompletion comes once, when the last requested play ends.
     */
    interface OnMediaPlayListener {
        fun onPlayError(e: Throwable)
        fun onCompletion()
    }
}
