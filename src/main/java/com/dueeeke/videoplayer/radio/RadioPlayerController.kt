/*
 * Controls audio-only playback through a wrapped player object, keeping its own integer play state
 * and sending each state change and periodic progress to registered listeners. Playback goes from
 * start(url) or start() through reset and prepareDataSource to STATE_PREPARING. Player callbacks
 * (onPrepared, onInfo, onCompletion, onError) then move the state onward, and onPrepared seeks to
 * any remembered position. Progress is pushed by a main-looper handler loop that reposts itself
 * every 300 ms while playing. The position is cached in mCurrentPosition so that release can store
 * it in the optional ProgressManager, which is why release must follow any start.
 */
package com.dueeeke.videoplayer.radio

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.dueeeke.videoplayer.b.c
import com.dueeeke.videoplayer.controller.e
import com.dueeeke.videoplayer.player.ProgressManager
import com.dueeeke.videoplayer.player.d
import com.google.android.exoplayer2.ah

/**
 * 纯音频播放控制器
 */
class RadioPlayerController(val context: Context) : e,
    com.dueeeke.videoplayer.player.a.a {

    /**
     * 真实的播放器
     */
    private var mediaPlayer: a? = null

    /**
     * 播放进度管理器
     */
    protected var progressManager: ProgressManager? = null

    /**
     * 当前播放器的状态
     */
    protected var currentPlayState = STATE_IDLE

    /**
     * 是否启用音频焦点管理，需在startPlay前调用
     */
    protected var enableAudioFocus = true

    /**
     * Created only in startPlay when enableAudioFocus is true; while it stays null, every focus
     * call in this class is skipped.
     */
    private var audioFocusHelper: d? = null

    /**
     * 播放状态监听器
     */
    protected var onStateChangeListeners: ArrayList<IStateChangeListener> = ArrayList()

    /**
     * Posts run on the main thread; release removes every pending callback, which ends the
     * progress loop.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**************************以下是自定义字段*************************** */

    protected var mIsLooping = false
    protected var mIsMute = false
    protected var mUrl: String? = null
    protected var mCurrentPosition: Long = 0
    protected var mIsStartProgress = false
    /**
     * Assigned in init, after initPlayer has run.
     */
    protected var mShowProgress: Runnable

    init {
        initPlayer()
        mShowProgress = object : Runnable {
            override fun run() {
                setProgress()
                if (isPlaying) {
                    // Reposts itself only while isPlaying holds; once playback stops, the flag is
                    // cleared so a later startProgress can post again.
                    handler.postDelayed(this, 300)
                } else {
                    mIsStartProgress = false
                }
            }
        }
    }

    /**
     * 创建播放器
     */
    protected fun initPlayer() {
        // This controller, which implements the callback overrides below, is handed to the new
        // player before a() is called on it.
        mediaPlayer = a(context).apply {
            this.a(this@RadioPlayerController)
        }
        mediaPlayer?.a()
    }

    /**
     * 开始播放，注意：调用此方法后必须调用[release]来释放播放器，
     * 否则会导致内存泄漏
     */
    fun start(url: String?) {
        // A null or empty url returns early and leaves the previous mUrl and state untouched.
        if (url.isNullOrEmpty()) return
        mUrl = url
        // Because reset zeroes mCurrentPosition, start(url) never resumes from saved progress,
        // unlike start(), which goes through startPlay.
        reset()
        if (prepareDataSource()) {
            if (!isPlaying) {
                mediaPlayer?.b()
            }
            mediaPlayer?.d()
            setPlayState(STATE_PREPARING)
        }
    }

    fun setUrl(url: String?) {
        mUrl = url
    }

    override fun start() {
        // Idle or start-abort states take the startPlay path, which restores saved progress. Any
        // other state restarts through startPrepare(true), which resets the position. Both
        // branches yield true, so focus is requested afterwards.
        val isStarted: Boolean = if (isInIdleState || isInStartAbortState) {
            startPlay()
        } else {
            startPrepare(true)
            true
        }
        if (isStarted) {
            audioFocusHelper?.a()
        }
    }

    /**
     * 暂停播放
     */
    override fun pause() {
        // Acts only in a playback state and when f() returns true, so a repeated pause does
        // nothing.
        if (isInPlaybackState && mediaPlayer?.f() == true) {
            mediaPlayer?.c()
            setPlayState(STATE_PAUSED)
            //暂停播放时释放掉AudioFocus
            audioFocusHelper?.b()
        }
    }

    /**
     * 恢复播放
     */
    fun resume() {
        // Mirrors pause: acts only when in a playback state and f() returns false.
        if (isInPlaybackState && mediaPlayer?.f() == false) {
            mediaPlayer?.b()
            setPlayState(STATE_PLAYING)
            //恢复播放时需要再次获取AudioFocus
            audioFocusHelper?.a()
        }
    }

    /**
     * 停止播放
     */
    fun stop() {
        // Gated only on f(), not on currentPlayState.
        if (mediaPlayer?.f() == true) {
            mediaPlayer?.m()
            reset()
            setPlayState(STATE_IDLE)
            //停止播放时释放掉AudioFocus
            audioFocusHelper?.b()
        }
    }

    fun reset() {
        mCurrentPosition = 0L
        mediaPlayer?.e()
        // Re-applies mIsLooping after the player reset, so the looping choice survives restarts.
        setOptions()
    }

    /**
     * 开始准备播放（直接播放）
     */
    protected fun startPlay(): Boolean {
        if (enableAudioFocus) {
            // A new helper replaces any earlier one on each startPlay.
            audioFocusHelper = d(context, this)
        }
        //从上次的保存位置播放
        if (progressManager != null) progressManager?.getSavedProgress(mUrl)?.also {
            // The restored value is what onPrepared later seeks to when it is above zero.
            mCurrentPosition = it
        }
        startPrepare(false)
        return true
    }

    protected fun setOptions() {
        // 设置是否循环播放
        mediaPlayer?.a(mIsLooping)
    }

    /**
     * 开始准备播放（异步）
     */
    protected fun startPrepare(reset: Boolean) {
        if (reset) {
            reset()
        }
        if (prepareDataSource()) {
            if (!isPlaying) {
                mediaPlayer?.b()
            }
            mediaPlayer?.d()
            setPlayState(STATE_PREPARING)
        }
    }

    /**
     * 准备播放地址
     */
    protected fun prepareDataSource(): Boolean {
        // A null or empty mUrl yields false, so callers skip preparation and keep their current
        // state.
        return if (TextUtils.isEmpty(mUrl)) {
            false
        } else {
            mediaPlayer?.a(mUrl, null)
            true
        }
    }

    /**
     * 释放播放器
     */
    fun release() {
        // Order matters: saveProgress reads mCurrentPosition before it is zeroed, and listeners
        // still receive STATE_IDLE before the list is cleared.
        mediaPlayer?.g()
        //释放掉AudioFocus
        audioFocusHelper?.b()
        // 保存进度
        saveProgress()
        mCurrentPosition = 0L
        setPlayState(STATE_IDLE)
        handler.removeCallbacksAndMessages(null)
        // After this, state changes reach no one until listeners are added again.
        onStateChangeListeners.clear()
    }

    /**
     * 是否处于空闲状态
     */
    protected val isInIdleState: Boolean
        get() = currentPlayState == STATE_IDLE

    /**
     * 是否处于开始播放中止状态
     */
    private val isInStartAbortState: Boolean
        get() = currentPlayState == STATE_START_ABORT

    /**
     * True only when isInPlaybackState holds and f() returns true.
     */
    override val isPlaying: Boolean
        get() = isInPlaybackState && mediaPlayer?.f() == true

    /**
     * 是否处于播放状态
     */
    val isInPlaybackState: Boolean
        get() = (mediaPlayer != null
                && currentPlayState != STATE_ERROR
                && currentPlayState != STATE_IDLE
                && currentPlayState != STATE_PREPARING
                && currentPlayState != STATE_START_ABORT
                && currentPlayState != STATE_PLAYBACK_COMPLETED)

    /**
     * 是否启用AudioFocusHelper，设置AudioFocus
     *
     * @param enableAudioFocus true为启用
     */
    fun setAudioFocus(enableAudioFocus: Boolean) {
        this.enableAudioFocus = enableAudioFocus
    }

    /**
     * 设置音量
     *
     * @param v1
     * @param v2
     */
    override fun setVolume(v1: Float, v2: Float) {
        mediaPlayer?.a(v1, v2)
    }

    /**
     * 设置静音
     *
     * @param isMute
     */
    fun setMute(isMute: Boolean) {
        mIsMute = isMute
        // Unmuting always restores full volume 1.0 on both channels, not any earlier custom
        // volume.
        val volume = if (isMute) 0.0f else 1.0f
        setVolume(volume, volume)
    }

    override val isMute: Boolean
        get() = mIsMute

    /**
     * 不支持的操作
     *
     * @param screenScaleType
     */
    fun setScreenScaleType(screenScaleType: Int) {
        TODO("Not yet implemented")
    }

    /**
     * 设置是否循环播放
     *
     * @param looping
     */
    fun setLooping(looping: Boolean) {
        // Stored so that setOptions re-applies it after each reset.
        mIsLooping = looping
        mediaPlayer?.a(looping)
    }

    /**
     * 设置播放速度
     *
     * @param speed
     */
    fun setSpeed(speed: Float) {
        mediaPlayer?.a(speed)
    }

    fun getSpeed(): Float {
        // Falls back to 1f when there is no player.
        return mediaPlayer?.k() ?: 1f
    }

    override val currentPosition: Long
        get() {
            // This getter also refreshes mCurrentPosition while in a playback state, so the
            // progress loop keeps the value that release saves current. Outside playback it
            // returns 0 and leaves the cache unchanged.
            var position = 0L
            if (isInPlaybackState) {
                position = mediaPlayer?.h() ?: 0L
                mCurrentPosition = position
            }
            return position
        }

    override val duration: Long
        get() = if (isInPlaybackState) mediaPlayer?.i()?:0L else 0

    override val bufferedPercentage: Int
        get() = 0

    /**
     * Seek to the specified position
     *
     * @param pos
     */
    override fun seekTo(pos: Long) {
        // Seeking is allowed in PREPARED, PLAYING, PAUSED, BUFFERING, BUFFERED and
        // PLAYBACK_COMPLETED.
        if (mediaPlayer != null && !(currentPlayState == STATE_ERROR || currentPlayState == STATE_IDLE || currentPlayState == STATE_PREPARING || currentPlayState == STATE_START_ABORT)) {
            mediaPlayer?.a(pos)
        }
    }

    /**
     * 开始更新进度
     */
    fun startProgress() {
        // The flag keeps at most one runnable posted at a time.
        if (mIsStartProgress) return
        handler.post(mShowProgress)
        mIsStartProgress = true
    }

    /**
     * 停止更新进度
     */
    fun stopProgress() {
        if (!mIsStartProgress) return
        handler.removeCallbacks(mShowProgress)
        mIsStartProgress = false
    }

    private fun setProgress(): Int {
        val position = currentPosition
        val duration = duration
        // 更新当前播放进度，进度不超过总时长
        val progress = (if (position > duration) duration else position).toInt()
        handleSetProgress(duration.toInt(), progress)
        return progress
    }

    protected fun saveProgress() {
        // A zero position is never saved here, so onCompletion writes 0 itself to clear stored
        // progress.
        if (progressManager == null) return
        if (mCurrentPosition > 0 && progressManager != null) {
            progressManager?.saveProgress(mUrl, mCurrentPosition)
        }
    }

    private fun handleSetProgress(duration: Int, position: Int) {
        // Duration 0 means nothing is sent to listeners.
        if (duration == 0) return
        for (listener in c.a(onStateChangeListeners)) {//处理监听器内可能出现的解绑操作
            listener?.onPlayStateProgress(duration, position)
        }
    }

    /**
     * 添加一个状态改变的监听器
     *
     * @param listener
     */
    fun addOnStateChangeListener(listener: IStateChangeListener) {
        // Duplicate registrations are ignored.
        if (onStateChangeListeners.contains(listener)) {
            return
        }
        onStateChangeListeners.add(listener)
    }

    protected fun setPlayState(playState: Int) {
        // The state is stored before listeners run, so their callbacks see the new value through
        // isPlaying and the related state properties.
        currentPlayState = playState
        for (listener in c.a(onStateChangeListeners)) {//处理监听器内可能出现的解绑操作
            listener?.onPlayStateChanged(playState)
        }
    }

    override fun onError(error: ah) {
        // STATE_ERROR makes isInPlaybackState false and blocks seekTo until a new start.
        setPlayState(STATE_ERROR)
    }

    override fun onCompletion() {
        // 重置进度
        mCurrentPosition = 0L
        // Saves 0 directly, bypassing saveProgress's positive-only check, so the next startPlay
        // begins from the start.
        progressManager?.saveProgress(mUrl, 0)
        setPlayState(STATE_PLAYBACK_COMPLETED)
    }

    override fun onInfo(what: Int, extra: Int) {
        // 根据播放器回调的信息码更新状态
        when (what) {
            // Only these three codes change the state; any other what value, and every extra, is
            // ignored.
            701 -> setPlayState(STATE_BUFFERING)
            702 ->  setPlayState(STATE_BUFFERED)
            703 -> setPlayState(STATE_PLAYING)
        }
    }

    override fun onPrepared() {
        // The state must leave PREPARING before seeking, because seekTo rejects PREPARING. For
        // example, a saved 30000 from startPlay leads to seekTo(30000) here.
        setPlayState(STATE_PREPARED)
        if (mCurrentPosition > 0) {
            seekTo(mCurrentPosition)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
    }

    override fun replay(resetPosition: Boolean) {
    }

    override fun startFullScreen() {
    }

    override fun stopFullScreen() {
    }

    override val isFullScreen: Boolean
        get() = false

    fun startTinyScreen() {
    }

    fun stopTinyScreen() {
    }

    val isTinyScreen: Boolean
        get() = false

    val videoSize: IntArray?
        get() = null

    val tcpSpeed: Long
        get() = 0

    fun setRotation(rotation: Float) {
    }

    fun setMirrorRotation(enable: Boolean) {
    }

    fun doScreenShot(): Bitmap? {
        return null
    }

    /**
     * Plain Int states. isInPlaybackState counts everything except ERROR, IDLE, PREPARING,
     * START_ABORT and PLAYBACK_COMPLETED.
     */
    companion object {
        /**
         * 播放错误
         */
        val STATE_ERROR = -1

        /**
         * 播放未开始
         */
        val STATE_IDLE = 0

        /**
         * 播放准备中
         */
        val STATE_PREPARING = 1

        /**
         * 播放准备就绪
         */
        val STATE_PREPARED = 2

        /**
         * 播放中
         */
        val STATE_PLAYING = 3

        /**
         * 暂停播放
         */
        val STATE_PAUSED = 4

        /**
         * 播放完成
         */
        val STATE_PLAYBACK_COMPLETED = 5

        /**
         * 正在缓冲(播放器正在播放时，缓冲区数据不足，进行缓冲，缓冲区数据足够后恢复播放)
         */
        val STATE_BUFFERING = 6

        /**
         * 缓冲完成
         */
        val STATE_BUFFERED = 7

        /**
         * 开始播放中止
         */
        val STATE_START_ABORT = 8
    }
}
