/*
 * Wraps a MediaEngine behind the player interfaces and tracks progress in an integer playState,
 * which dispatchPlayState broadcasts to each registered listener. setUrl or start loads a URL into
 * the engine. The callbacks onPrepared, onInfo, onCompletion and onError then move playState on,
 * and most controls check it before acting. savedPosition links polling and reloading:
 * getCurrentPosition caches the last position, and onPrepared seeks back to it unless reset,
 * release or onCompletion has zeroed it.
 */
package app.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.dueeeke.videoplayer.controller.e_2
import com.dueeeke.videoplayer.player.d
import com.google.android.exoplayer2.PlaybackException
import com.dradenor.sdk.player.player.exo.ExoPlayerManager
import util.ListUtils

class VideoPlayer(val appContext: Context) : e_2, com.dueeeke.videoplayer.player.a_2.a_3 {

    /**
     * Listeners are notified in insertion order; null entries are skipped, and release empties the
     * list.
     */
    val playStateListeners = ArrayList<PlayStateListener>()

    var currentUrl: String? = null
    /**
     * Codes used here: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5
     * completed, 6 buffering, 7 buffered; start and seekTo treat 8 like 0. Only dispatchPlayState
     * writes this field.
     */
    var playState = 0 // IDLE
    val mediaEngine: MediaEngine
    /**
     * Null until start runs from state 0 or 8, and each such start replaces it; pause and release
     * skip focus handling while it is null.
     */
    var focusHelper: d? = null
    val mainHandler = Handler(Looper.getMainLooper())
    // 最近一次记录的播放位置 ms，prepare 完成后据此 seek
    var savedPosition: Long = 0L

    init {
        mediaEngine = MediaEngine().apply {
            g = 1
            h_3 = false
            n = EngineCallback(this)
            b = appContext.applicationContext
            // Double-checked locking creates one ExoPlayerManager shared by every VideoPlayer, and
            // it keeps the appContext of the first player that got here.
            if (ExoPlayerManager.instance == null) {
                synchronized(ExoPlayerManager::class.java) {
                    if (ExoPlayerManager.instance == null) {
                        ExoPlayerManager.instance = ExoPlayerManager(appContext)
                    }
                }
            }
            e = ExoPlayerManager.instance
        }

        mediaEngine.a = this
        // 初始化引擎
        mediaEngine.S()
    }

    /**
     * True for states 2, 3, 4, 6, 7 and any unlisted code, and false for -1, 0, 1, 5 and 8. So a
     * completed player (5) neither resumes nor reports its position or duration.
     */
    fun isInPlaybackState(): Boolean {
        return mediaEngine != null && playState != -1 && playState != 0 && playState != 1 && playState != 8 && playState != 5
    }

    fun release() {
        // 释放媒体引擎
        mediaEngine?.release()
        // 释放焦点
        focusHelper?.let { helper ->
            // 放弃音频焦点
            val am = helper.c
            if (am != null) {
                helper.d = false
                am.abandonAudioFocus(helper)
            }
        }
        // 清理状态并通知 idle
        savedPosition = 0
        // Listeners hear idle here, before the list is cleared a few lines later.
        dispatchPlayState(0)
        // 清理 handler 与监听
        mainHandler.removeCallbacksAndMessages(null)
        playStateListeners.clear()
    }

    fun reset() {
        // 重置播放器状态
        savedPosition = 0
        mediaEngine?.e0()
        mediaEngine?.i0(false)
    }

    override fun replay(flag: Boolean) {

    }

    fun resume() {
        if (isInPlaybackState() && mediaEngine?.U() == false) {
            mediaEngine?.m0()
            dispatchPlayState(3) // PLAYING
            focusHelper?.a()
        }
    }

    fun dispatchPlayState(state: Int) {
        // The state is stored before any listener runs, so isPlaying called inside a listener
        // already sees the new value.
        playState = state
        val items = ListUtils.copyOf(playStateListeners)
        for (item in items) {
            item?.onPlayStateChanged(state)
        }
    }

    fun setUrl(url: String?) {
        if (url == null || url.length == 0) return
        currentUrl = url
        reset()

        if (!TextUtils.isEmpty(currentUrl)) {
            mediaEngine?.h0(currentUrl, null)
            if (!isPlaying()) {
                mediaEngine?.m0()
            }
            mediaEngine?.d0()
            dispatchPlayState(1) // PREPARING
        }
    }

    /**
     * With resetFirst false, savedPosition survives, so a cached 42000 ms is sought to once
     * onPrepared fires. With true, reset zeroes it and playback starts from 0.
     */
    fun reloadUrl(resetFirst: Boolean) {
        if (resetFirst) {
            reset()
        }

        if (!TextUtils.isEmpty(currentUrl)) {
            mediaEngine?.h0(currentUrl, null)
            if (!isPlaying()) {
                mediaEngine?.m0()
            }
            mediaEngine?.d0()
            dispatchPlayState(1) // PREPARING
        }
    }

    override fun getBufferedPercentage(): Int {
        return 0
    }

    override fun getCurrentPosition(): Long {
        // 若可用，取引擎当前位置；记录为最近位置
        if (isInPlaybackState()) {
            // The position is cached only when someone polls, so savedPosition is only as fresh as
            // the last call made during playback.
            savedPosition = mediaEngine?.A() ?: 0
            return savedPosition
        }
        // 未 prepare 时返回 0
        return 0
    }

    override fun getDuration(): Long {
        // prepare 后返回总时长
        return if (isInPlaybackState()) {
            mediaEngine?.D() ?: 0
        } else 0
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isMute(): Boolean {
        return false
    }

    override fun isPlaying(): Boolean {
        // 准备后且引擎在播放时才为 true
        return isInPlaybackState() && mediaEngine?.U() == true
    }

    override fun onCompletion() {
        savedPosition = 0
        dispatchPlayState(5) // PLAYBACK_COMPLETED
    }

    override fun onError(error: PlaybackException?) {
        dispatchPlayState(-1) // ERROR
    }

    override fun onInfo(what: Int, extra: Int) {
        when (what) {
            701 -> dispatchPlayState(6)  // BUFFERING
            702 -> dispatchPlayState(7)  // BUFFERED
            703 -> dispatchPlayState(3)  // PLAYING
            else -> {}
        }
    }

    override fun onPrepared() {
        // Dispatching 2 first matters: seekTo refuses states -1, 0, 1 and 8, so a seek made while
        // the state is still 1 would be dropped.
        dispatchPlayState(2) // PREPARED
        // 如果之前记录过播放位置，prepare 后立刻 seek 到该位置
        if (savedPosition > 0) {
            seekTo(savedPosition)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }

    override fun pause() {
        if (isInPlaybackState() && mediaEngine?.U() == true) {
            mediaEngine?.V()
            dispatchPlayState(4) // PAUSED
            // 放弃焦点
            focusHelper?.let { helper ->
                val am = helper.c
                if (am != null) {
                    helper.d = false
                    am.abandonAudioFocus(helper)
                }
            }
        }
    }

    override fun seekTo(position: Long) {
        // Unlike isInPlaybackState, this accepts 5, so a seek after completion still reaches the
        // engine.
        if (mediaEngine != null && playState != -1 && playState != 0 && playState != 1 && playState != 8) {
            mediaEngine.f0(position)
        }
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        mediaEngine?.l0(leftVolume, rightVolume)
    }

    override fun start() {
        // From 0 or 8, a new focus helper is built and the URL is reloaded with savedPosition
        // kept. A player in a playback state resumes. Any other state, such as 1, -1 or 5, resets
        // and reloads.
        if (playState == 0 || playState == 8) {
            // 从 idle 开始时启动完整加载流程
            focusHelper = d(appContext, this)
            reloadUrl(false)
        } else if (isInPlaybackState()) {
            // 暂停后从当前位置继续播放
            resume()
        } else {
            reloadUrl(true)

        }
        focusHelper?.a()
    }


    override fun startFullScreen() {
    }

    override fun stopFullScreen() {
    }
}
