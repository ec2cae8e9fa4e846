/*
 * Plays one audio clip at a time, from a file or a raw resource, through a single shared player,
 * repeating it a set number of times with a pause between plays. Each start call requests audio
 * focus, records the play count and listener, and then either builds a new player that starts
 * right away or resets the existing one and starts it once asynchronous preparation completes.
 * Every completion lowers the count and either queues a replay on the handler or reports
 * completion to the listener. Focus changes pause and resume playback, and release frees the
 * player and drops the shared instance.
 */
package com.dradenor.parent.utils.media

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import com.baidu.homework.common.utils.UriUtils
import com.dradenor.parent.base.AppEnvironment
import java.io.File
import java.io.IOException

/**
 * The private constructor together with the companion's instance getter gives callers one shared
 * object until release() clears it.
 */
class MediaPlayManager private constructor() : MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private var mPlayer: MediaPlayer? = null
    private var mPlayListener: OnMediaPlayListener? = null
    /**
     * Plays still owed for the current clip. It counts down by one on each completion, so a value
     * of 0 or 1 both mean a single play.
     */
    private var mPlayCount = 0

    /**
     * 是否正在播放
     */
    var isPlay = false
        /**
         * True while playback is wanted, not only while audio is sounding. It stays true during
         * the 1.5 s gap between repeats and while an asynchronous prepare is pending.
         */
        private set
    var isLooping = false
        private set
    /**
     * Set only by a focus loss that interrupted playback. pause() clears it, so a pause the caller
     * asked for is never undone by a later focus gain.
     */
    private var mResumeOnFocusGain = false
    private var mAudioManager: AudioManager? = null

    var volume:Float = 1f
    set(value){
        // The value is stored only when a player exists, so a volume set before the first start is
        // lost, and initPlayer forces it back to 1 on every new player.
        try{
            if(mPlayer != null){
                field = value
                mPlayer!!.setVolume(value,value)
            }
        }catch (e:Exception){

        }
    }

    interface OnMediaPlayListener {
        fun onCompletion()
        fun onPlayError(throwable: Throwable)
    }

    override fun onCompletion(mp: MediaPlayer?) {
        // Example: start(file, 3, l) plays once, then 2 and 1 remain and each queues a replay
        // after 1500 ms; at 0 the listener hears onCompletion, giving three plays in total.
        mPlayCount--
        if (mPlayCount > 0) {
            // If pause() or stop() ran first, no replay is queued and the listener is not
            // notified, because the count is still above zero.
            if (isPlay) {
                mHandler.removeMessages(1)
                mHandler.sendEmptyMessageDelayed(1, 1500.toLong())
            }
        } else {
            isPlay = false
            if (mPlayListener != null) {
                mPlayListener!!.onCompletion()
            }
        }
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // Only reached through the prepareAsync path in start(). A pause during preparation leaves
        // isPlay false, so the prepared player stays idle.
        if (isPlay && mp != null) {
            mp.start()
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first builds the instance, so
     * replays run on that thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1 && isPlay) {
                rePlay()
            }
        }
    }

    /**
     * Errors, such as create() returning null, are handled here and reported to the listener. They
     * never reach the catch in start().
     */
    private fun initPlayer(file: File) {
        try {
            if (mPlayer == null) {
                mPlayer = MediaPlayer.create(AppEnvironment.getContext(), UriUtils.fromFile(file))
                        ?: throw IOException("MediaPlayer.create returned null")
                mPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mPlayer?.setScreenOnWhilePlaying(false)
                mPlayer?.setOnPreparedListener(this)
                mPlayer?.setOnCompletionListener(this)
                // Reapplies the stored looping flag to the fresh player. The flag is only set
                // through this private method, so it stays false here.
                setLooping(isLooping)
                volume = 1f
                // create() returns an already prepared player, so onPrepared will not start it.
                if (isPlay) mPlayer?.start()
            }
        } catch (e: Exception) {
            isPlay = false
            if (mPlayListener != null) {
                mPlayListener!!.onPlayError(e)
            }
        } catch (e: Error) {
            isPlay = false
            if (mPlayListener != null) {
                mPlayListener!!.onPlayError(e)
            }
        }
    }

    private fun initPlayer(resID: Int) {
        try {
            if (mPlayer == null) {
                mPlayer = MediaPlayer.create(AppEnvironment.getContext(), resID)
                        ?: throw IOException("MediaPlayer.create returned null")
                mPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mPlayer?.setScreenOnWhilePlaying(false)
                mPlayer?.setOnPreparedListener(this)
                mPlayer?.setOnCompletionListener(this)
                setLooping(isLooping)
                // Resets the volume on each new player. The reuse path in start() skips this and
                // keeps the last volume.
                volume = 1f
                if (isPlay) mPlayer?.start()
            }
        } catch (e: Exception) {
            isPlay = false
            if (mPlayListener != null) {
                mPlayListener!!.onPlayError(e)
            }
        } catch (e: Error) {
            isPlay = false
            if (mPlayListener != null) {
                mPlayListener!!.onPlayError(e)
            }
        }
    }

    fun start(file: File, playCount: Int, listener: OnMediaPlayListener?) {
        // Focus is requested before any player work, so the focus listener is registered even if
        // playback then fails.
        pauseOtherAudio()
        mPlayCount = playCount
        mPlayListener = listener
        try {
            if (mPlayer == null) {
                isPlay = true
                initPlayer(file)
            } else {
                // stop() clears isPlay and cancels a queued replay, so isPlay must be set true
                // after it, or onPrepared would not start the new clip.
                stop()
                isPlay = true
                try{
                    // reset() returns the player to idle, which setDataSource needs. A failure
                    // here is only logged, and the setDataSource below then raises any error.
                    mPlayer!!.reset()
                }catch (e: Exception){
                    e.printStackTrace()
                }
                mPlayer!!.setDataSource(file.absolutePath)
                mPlayer!!.prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            isPlay = false
            if (mPlayListener != null) {
                mPlayListener!!.onPlayError(e)
            }
        }
    }

    fun start(resID: Int) {
        start(resID, 1, null)
    }

    fun start(resID: Int, playCount: Int, listener: OnMediaPlayListener?) {
        pauseOtherAudio()
        mPlayCount = playCount
        mPlayListener = listener
        var afd:AssetFileDescriptor?=null
        try {
            if (mPlayer == null) {
                isPlay = true
                initPlayer(resID)
            } else {
                stop()
                isPlay = true
                try{
                    mPlayer!!.reset()
                }catch (e: Exception){
                    e.printStackTrace()
                }
                // openRawResourceFd gives the resource's offset and length inside the APK. The
                // finally block closes the descriptor whether or not setDataSource succeeded.
                afd = AppEnvironment.getContext().resources.openRawResourceFd(resID)
                mPlayer!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                mPlayer!!.prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            isPlay = false
            if (mPlayListener != null) {
                mPlayListener!!.onPlayError(e)
            }
        }finally {
            if(afd!=null) {
                try{
                    afd.close()
                }catch (e: IOException){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 播放
     */
    fun play() {
        // Cancels any queued replay so a manual play() does not restart the clip 1.5 s later.
        // isPlay becomes true even when no player exists yet.
        mHandler.removeMessages(1)
        if (mPlayer != null) {
            if (!mPlayer!!.isPlaying) {
                mPlayer!!.start()
            }
        }
        isPlay = true
    }

    /**
     * 从头重新播放
     */
    private fun rePlay() {
        try {
            // Seeks back to the start before play(), because a completed player would otherwise
            // resume at its end.
            mPlayer?.seekTo(0)
            play()
        } catch (e: Exception) {
        }
    }

    /**
     * 暂停
     */
    fun pause() {
        try {
            mHandler.removeMessages(1)
            if (mPlayer != null) {
                if (mPlayer!!.isPlaying) {
                    mPlayer!!.pause()
                }
            }
            isPlay = false
            mResumeOnFocusGain = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止
     */
    fun stop() {
        try {
            mHandler.removeMessages(1)
            if (mPlayer != null) {
                if (mPlayer!!.isPlaying) {
                    mPlayer!!.stop()
                }
            }
            isPlay = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Focus is given up only when a player existed. Clearing mInstance makes the next instance
        // access build a fresh manager.
        if (mPlayer != null) {
            stop()
            mPlayer!!.release()
            mPlayer = null
            resumeOtherAudio()
        }
        isPlay = false
        mInstance = null
    }

    fun setPlayCount(count: Int) {
        mPlayCount = count
    }

    /**
     * 是否循环播放
     */
    private fun setLooping(isLooping: Boolean) {
        this.isLooping = isLooping
        // The repeated null check has the same result as a single check.
        if (mPlayer != null && mPlayer != null) {
            mPlayer!!.isLooping = isLooping
        }
    }

    private fun initAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = AppEnvironment.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
    }

    /**
     * 暂停其他地方的音乐
     */
    fun pauseOtherAudio() {
        initAudioManager()
        if (mAudioManager != null && mAudioManager != null) {
            try {
                // Requests lasting focus on the music stream. Other apps are expected to pause,
                // and this listener then receives later loss and gain events.
                mAudioManager!!.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * 继续播放其他地方的音乐
     */
    private fun resumeOtherAudio() {
        if (mAudioManager != null) {
            if (mAudioManager != null) {
                mAudioManager!!.abandonAudioFocus(mAudioFocusChangeListener)
            }
            // Dropping the manager means volumeUp() and volumeDown() do nothing until
            // initAudioManager runs again through pauseOtherAudio or a volume getter.
            mAudioManager = null
        }
    }

    /**
     * 获得音量大小
     */
    val audioVolume: Int
        get() {
            var volume = 0
            initAudioManager()
            if (mAudioManager != null) {
                try {
                    volume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                } catch (ignored: Exception) {
                }
            }
            return volume
        }

    /**
     * 最大的音量值
     */
    val audioMaxVolume: Int
        get() {
            // Falls back to 15 when the audio service is unavailable or the query throws.
            var maxVolume = 15
            initAudioManager()
            if (mAudioManager != null) {
                try {
                    maxVolume = mAudioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                } catch (ignored: Exception) {
                }
            }
            return maxVolume
        }

    fun volumeUp() {
        try {
            // Uses the manager without initAudioManager, so it has no effect before the first
            // start or volume query.
            mAudioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
        } catch (ignored: Exception) {
        }
    }

    fun volumeDown() {
        try {
            mAudioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Any loss of focus, including one where ducking is allowed, pauses playback. A gain resumes it
     * only if that loss paused it.
     */
    private val mAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS -> {
                // isPlay is read before pause() because pause() clears both flags. Only then is
                // the resume flag set, so it survives the pause.
                val wasPlaying = isPlay
                pause()
                mResumeOnFocusGain = wasPlaying
            }
            AudioManager.AUDIOFOCUS_GAIN,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> if (mResumeOnFocusGain) {
                mResumeOnFocusGain = false
                play()
            }
            else -> {
            }
        }
    }

    companion object {
        private var mInstance: MediaPlayManager? = null
        val instance: MediaPlayManager
            get() {
                // Lazy creation with no locking, so a single calling thread is assumed.
                if (mInstance == null) {
                    mInstance = MediaPlayManager()
                }
                return mInstance!!
            }
    }
}
