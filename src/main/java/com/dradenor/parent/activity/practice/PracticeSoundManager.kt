/*
 * Plays the practice screen's looping background music through one shared MediaPlayer, and plays
 * its short effects through a SoundPool or a separate pool manager. The background track comes
 * from a cached file, or is downloaded first. Each start requests transient audio focus: a later
 * loss of focus pauses the player and a regain resumes it. The isPlay flag records whether
 * playback is wanted, so a prepare callback starts the player only if it is still requested.
 * Stored preferences gate the music switch and the answer effects, while releaseMusic and release
 * tear down the player and the pool, which are rebuilt lazily on next use.
 */
package com.dradenor.parent.activity.practice

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.net.Uri
import com.android.volley.g0_2
import com.android.volley.l_2
import com.baidu.homework.common.net.FileDownloader
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.R
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.BuglyInitializer
import com.dradenor.parent.base.CommonPreference
import java.io.File

class PracticeSoundManager constructor() : MediaPlayer.OnPreparedListener {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * Built on the first getInstance call; LazyThreadSafetyMode.NONE puts no lock around that
         * creation.
         */
        @get:JvmName("instanceProperty")
        private val instance: PracticeSoundManager by lazy(mode = LazyThreadSafetyMode.NONE) {
            PracticeSoundManager()
        }

        fun getInstance(): PracticeSoundManager {
            return instance
        }
    }

    private var mAudioManager: AudioManager? = null
    private var mPlayer: MediaPlayer? = null
    /**
     * True while playback is wanted; it is set before a start, cleared by pause, stop,
     * releaseMusic and failures, and checked by onPrepared.
     */
    private var isPlay = false
    /**
     * Handles changes to the focus requested in pauseOtherAudio: any loss, ducking included,
     * pauses the player, and any gain calls play, which starts it only if a player exists.
     */
    private val mAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> pause()

                AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> play()
            }
        }

    private fun initAudioManager() {
        if (mAudioManager == null) {
            mAudioManager =
                AppEnvironment.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
    }

    /**
     * MediaPlayer.create returns an already prepared player or null, so the caller starts it
     * itself. An existing player is left untouched, and a throw clears isPlay so that playMusic
     * skips play().
     */
    private fun initPlayer(soundFile: File, isLooping: Boolean = false) {
        try {
            if (mPlayer == null) {
                mPlayer =
                    MediaPlayer.create(AppEnvironment.getContext(), Uri.parse(soundFile.path))
                mPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mPlayer?.setOnPreparedListener(this)
                mPlayer?.isLooping = isLooping
            }
        } catch (e: Throwable) {
            isPlay = false
        }
    }

    /**
     * Starts the player only if playback is still wanted when preparation finishes.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        if (isPlay && mp != null) {
            mp.start()
        }
    }


    /**
     * 打开或者关闭背景音乐
     */
    fun switchPracticeBackgroundMusic(isOpen: Boolean) {
        // The choice is stored before acting on it, so it persists even if starting or stopping
        // the music fails.
        PreferenceHelper.setBoolean(
            CommonPreference.PRACTICE_BACKGROUND_MUSIC_SWITCH,
            isOpen
        )
        if (isOpen) {
            playBackgroundMusic()
        } else {
            stopBackgroundMusic()
        }
    }

    /**
     * 答题音效开关
     */
    fun switchPracticeAnswerSound(isOpen: Boolean) {
        PreferenceHelper.setBoolean(CommonPreference.SETTING_SOUND_EFFECTS, isOpen)
    }

    private fun playMusic(soundFile: File, isLooping: Boolean = false) {
        // Focus is requested before every start, including when the current track is replaced.
        pauseOtherAudio()

        try {
            if (mPlayer == null) {
                // Set before initPlayer, so a failure inside it, which clears the flag, prevents
                // the play() call that follows.
                isPlay = true
                initPlayer(soundFile, isLooping)
                if (isPlay) play()
            } else {
                mPlayer?.isLooping = isLooping
                // A stopped player must be reset, which returns it to the idle state where
                // setDataSource is accepted; looping is set again after the reset.
                stop()
                isPlay = true
                try {
                    mPlayer!!.reset()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mPlayer?.setDataSource(soundFile.path)
                mPlayer?.isLooping = isLooping
                mPlayer?.prepareAsync()
                // Replaces the onPrepared listener set in initPlayer, so a reused player starts on
                // prepare without checking isPlay.
                mPlayer?.setOnPreparedListener { it?.start() }
            }
        } catch (e: Exception) {
            // A failure in setDataSource or prepareAsync ends here and marks playback as not
            // wanted.
            e.printStackTrace()
            isPlay = false
        }
    }

    /**
     * 播放练习页背景音乐
     */
    fun playBackgroundMusic() {
        val basePath = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.AUDIO)
        val soundUrl: String = "https://cdn.example/appClient/practice_background_music.mp3"
        // 从路由地址中分离出文件名称
        val musicFileName =
            soundUrl.substring(soundUrl.lastIndexOf("/") + 1)

        // The cache file is named by the text after the URL's last slash, so a URL ending in
        // /dir/name.mp3 is cached as name.mp3 in the audio directory.
        val soundFile = File(basePath, musicFileName)
        // The cached file is reused only if it is a regular, non-empty file; otherwise the track
        // is downloaded to that same path.
        if (soundFile.isFile && soundFile.exists() && soundFile.length() > 0) {
            playMusic(soundFile, true)
        } else {
            FileDownloader.getInstance().download(
                soundFile.path,
                soundUrl,
                object : l_2.a_2<File>() {
                    // A null result, an error or a cancel deletes the target file, so a partial
                    // file is not taken as cached by the check above.
                    override fun onResponse(path: File?) {
                        super.onResponse(path)
                        if (path != null) {
                            playMusic(path, true)
                        } else {
                            FileUtils.deleteFile(soundFile)
                        }
                    }

                    override fun onError(error: g0_2?) {
                        super.onError(error)
                        FileUtils.deleteFile(soundFile)
                    }

                    override fun onCancel() {
                        super.onCancel()
                        FileUtils.deleteFile(soundFile)
                    }
                }
            )
        }
    }

    /**
     * 停止练习页背景音乐
     */
    private fun stopBackgroundMusic() {
        // Only stops the player; it is kept for reuse by the next playMusic.
        stop()
    }

    /**
     * 播放准备开始作答音效
     */
    fun playReadyToStartSound(listener: SoundPoolManager.OnLoadCompleteListener? = null) {
        if (PreferenceHelper.getBoolean(CommonPreference.SETTING_SOUND_EFFECTS)) {
            playSound(
                R.raw.practice_ready_to_start, listener
            )
        } else {
            // With effects turned off, the listener is still called with -1, so a caller that
            // waits on it continues.
            listener?.onLoadComplete(-1)
        }
    }

    /**
     * 回答正确音效
     */
    fun playRightSound() {
        if (PreferenceHelper.getBoolean(CommonPreference.SETTING_SOUND_EFFECTS)) {
            playSound(R.raw.practice_right)
        }
    }

    /**
     * 回答错误音效
     */
    fun playWrongSound() {
        if (PreferenceHelper.getBoolean(CommonPreference.SETTING_SOUND_EFFECTS)) {
            playSound(R.raw.practice_wrong)
        }
    }

    /**
     * 播放
     */
    private fun playSound(
        resID: Int,
        listener: SoundPoolManager.OnLoadCompleteListener? = null
    ) {
        SoundPoolManager.instance.playSound(resID, listener)
    }

    //播放
    fun play() {
        // Starts only if not already playing; isPlay is set even when no player exists yet.
        if (mPlayer?.isPlaying != true) {
            mPlayer?.start()
        }
        isPlay = true
    }

    //恢复播放
    fun resume() {
        // Same as play, except that exceptions thrown by start are caught and printed.
        try {
            if (mPlayer?.isPlaying != true) {
                mPlayer?.start()
            }
            isPlay = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //暂停播放
    fun pause() {
        try {
            // A player that is not playing is not paused, but playback is still marked as
            // unwanted, so a pending prepare through onPrepared will not start it.
            if (mPlayer?.isPlaying == true) {
                mPlayer?.pause()
            }
            isPlay = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //停止播放
    fun stop() {
        try {
            if (mPlayer?.isPlaying == true) {
                // After stop, the player needs the reset that playMusic performs before it can
                // take a new source.
                mPlayer?.stop()
            }
            isPlay = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * After this teardown, the next playMusic creates a fresh player through initPlayer and
     * requests focus again.
     */
    fun releaseMusic() {
        stop()
        mPlayer?.release()
        mPlayer = null
        resumeOtherAudio()
        mAudioManager = null
        isPlay = false
    }

    /**
     * 暂停其他应用音频
     */
    private fun pauseOtherAudio() {
        initAudioManager()
        if (mAudioManager != null) {
            try {
                // Transient focus asks other audio to pause for now; the grant result and any
                // exception are ignored.
                mAudioManager?.requestAudioFocus(
                    mAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            } catch (e: Exception) {
            }
        }

    }

    /**
     * 恢复其他应用音频
     */
    private fun resumeOtherAudio() {
        if (mAudioManager != null) {
            // Focus is abandoned with the same listener that requested it.
            mAudioManager?.let { it.abandonAudioFocus(mAudioFocusChangeListener) }
            mAudioManager = null
        }
    }

    /** One sound pool (one stream, the music stream) for the sounds loaded by id. */
    @JvmField
    var soundPool: SoundPool? = null

    /**
     * Receives -1 from loadSound when no pool could be built.
     */
    interface SoundLoadCallback {
        fun onResult(i4: Int)
    }

    fun loadSound(resId: Int, soundLoadCallback: SoundLoadCallback?) {
        // The pool is built once, with one stream of the music stream type, and a build failure is
        // reported instead of thrown.
        if (soundPool == null) {
            try {
                val attributes = AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
                soundPool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build()
            } catch (e: Exception) {
                BuglyInitializer.reportCaughtException("practice", "initSound", e)
            }
        }
        val pool = soundPool
        // Without a pool, the callback gets -1 at once and nothing is loaded.
        if (pool == null) {
            soundLoadCallback?.onResult(-1)
            return
        }
        val soundId = pool.load(AppInitializer2.application, resId, 1)
        // A SoundPool holds a single load-complete listener, so each call replaces the listener
        // set by the previous call.
        pool.setOnLoadCompleteListener(PracticeSoundLoadListener(soundLoadCallback, soundId, this))
    }

    /**
     * Loads the sound without a callback.
     */
    fun preloadSound(resId: Int) {
        loadSound(resId, null)
    }

    fun release() {
        // Frees all loaded sounds; the next loadSound builds a new pool.
        soundPool?.release()
        soundPool = null
    }
}
