/*
 * Drives a single lazily built RadioExoMediaPlayer from a URL through integer play states, and
 * reports each state change and progress tick to registered IStateChangeListener objects. Each
 * start path resets the player, sets the data source, calls start and then prepareAsync, and marks
 * state 1. Player callbacks (onPrepared, onInfo, onCompletion, onError) move the state on from
 * there. Audio focus, a saved resume position and a main-thread progress loop are layered on top.
 * Screen, rotation and screenshot calls from MediaPlayerControl are no-ops here.
 */
package com.dradenor.sdk.player.player.radio

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.android.exoplayer2.ah
import com.dradenor.sdk.player.controller.MediaPlayerControl
import com.dradenor.sdk.player.player.AbstractPlayer
import com.dradenor.sdk.player.player.AudioFocusHelper
import com.dradenor.sdk.player.player.ProgressManager
import com.dradenor.sdk.player.util.CollectionUtil

class RadioPlayerController(private val context: Context) :
    MediaPlayerControl, AbstractPlayer.PlayerEventListener {
    /**
     * Holds the codes named in the inline comments: -1 error, 0 idle, 1 preparing, 2 prepared, 3
     * playing, 4 paused, 5 completed, 6 and 7 buffering start and end, and 8 start abort.
     */
    private var currentPlayState: Int = 0
    private var mUrl: String? = null
    private var mIsMute: Boolean = false
    private var mIsLooping: Boolean = false
    /**
     * Last known position in milliseconds. startPlay restores it from a saved value, onPrepared
     * seeks to it, and saveProgress persists it.
     */
    private var mCurrentPosition: Long = 0
    private var audioFocusHelper: AudioFocusHelper? = null
    private var progressManager: ProgressManager? = null

    /**
     * 是否启用Audio Focus
     */
    private var enableAudioFocus = true

    private val onStateChangeListeners by lazy { arrayListOf<IStateChangeListener>() }

    /**
     * Built on first access, which registers this controller for player callbacks and runs
     * initPlayer before any other call reaches the player.
     */
    private val mediaPlayer by lazy {
        RadioExoMediaPlayer(context).also {
            it.setPlayerEventListener(this)
            it.initPlayer()
        }
    }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 300 ms while isPlaying() holds. On the first tick that is not playing,
     * it stops and clears mIsStartProgress so startProgress can run the loop again.
     */
    private var mShowProgress: Runnable = object : Runnable {
        override fun run() {
            setProgress()
            if (isPlaying()) {
                handler.postDelayed(this, 300)
            } else {
                mIsStartProgress = false
            }
        }
    }
    /**
     * Guards startProgress and stopProgress so the runnable is never queued twice.
     */
    private var mIsStartProgress = false

    @Suppress("unused")
    fun start(url: String?) {
        if (url.isNullOrEmpty()) return
        mUrl = url
        reset()
        if (prepareDataSource()) {
            if (!isPlaying()) {
                mediaPlayer?.start()
            }
            mediaPlayer?.prepareAsync()
            // 准备中
            setPlayState(1)
        }
    }

    fun setUrl(url: String?) {
        this.mUrl = url
    }

    override fun start() {
        // From idle (0) or start abort (8), the full startPlay path runs. Any other state restarts
        // preparation with a reset, so a second start() call reloads the stream. res is true on
        // both branches, so focus is requested whenever a helper exists.
        val res = if ((isInIdleState() || isInStartAbortState())) {
            startPlay()
        } else {
            startPrepare(true)
            true
        }
        if (res) {
            audioFocusHelper?.requestFocus()
        }
    }

    override fun pause() {
        // Pauses only in a playback state with the player actually running, so repeated calls
        // after the first do nothing.
        if (isInPlaybackState() && mediaPlayer?.isPlaying() == true) {
            mediaPlayer?.pause()
            // 暂停
            setPlayState(4)
            audioFocusHelper?.abandonFocus()
        }
    }

    @Suppress("unused")
    fun resume() {
        if (isInPlaybackState() && mediaPlayer?.isPlaying() == false) {
            mediaPlayer?.start()
            // 播放中
            setPlayState(3)
            audioFocusHelper?.requestFocus()
        }
    }

    @Suppress("unused")
    fun stop() {
        // Acts only while the player is running, so stopping a paused or preparing player leaves
        // its state unchanged.
        if (mediaPlayer?.isPlaying() == true) {
            mediaPlayer?.stop()
            reset()
            // 空闲
            setPlayState(0)
            audioFocusHelper?.abandonFocus()
        }
    }

    fun reset() {
        mCurrentPosition = 0
        mediaPlayer?.reset()
        // Reapplies the stored looping flag after the player reset.
        setOptions()
    }

    /**
     * 开始播放
     */
    fun startPlay(): Boolean {
        // The focus helper is created only here, so before the first startPlay the requestFocus
        // and abandonFocus calls in other methods are skipped by the safe call.
        if (enableAudioFocus) {
            audioFocusHelper = AudioFocusHelper(context, this)
        }
        // With a progress manager present, the saved position for this URL becomes
        // mCurrentPosition, and onPrepared later seeks to it.
        progressManager?.let {
            mCurrentPosition = it.getSavedProgress(mUrl)
        }
        startPrepare(false)
        return true
    }

    /**
     * 设置参数
     */
    fun setOptions() {
        mediaPlayer?.setLooping(mIsLooping)
    }

    fun startPrepare(isRest: Boolean) {
        if (isRest) {
            reset()
        }
        if (prepareDataSource()) {
            if (!isPlaying()) mediaPlayer?.start()
            mediaPlayer?.prepareAsync()
            setPlayState(1)
        }
    }

    /**
     * Returns false and sets nothing when mUrl is null or empty, which stops both start paths
     * before prepareAsync.
     */
    fun prepareDataSource(): Boolean = if (TextUtils.isEmpty(mUrl)) {
        false
    } else {
        true.also {
            mediaPlayer?.setDataSource(mUrl, null)
        }
    }

    /**
     * saveProgress must run before mCurrentPosition is zeroed, or the position would be lost.
     * State 0 is broadcast before the listener list is cleared, so listeners still receive it.
     */
    fun release() {
        mediaPlayer?.release()
        audioFocusHelper?.abandonFocus()
        saveProgress()
        mCurrentPosition = 0
        setPlayState(0)
        handler.removeCallbacksAndMessages(null)
        onStateChangeListeners.clear()
    }

    /**
     * 播放状态是否为空闲
     */
    fun isInIdleState() = currentPlayState == 0

    private fun isInStartAbortState() = currentPlayState == 8

    override fun isPlaying() = isInPlaybackState() && mediaPlayer?.isPlaying() == true

    // 出错、空闲、准备中、中止、播放完成以外的状态
    fun isInPlaybackState(): Boolean {
        // True for any state other than -1, 0, 1, 8 and 5. For example, buffering (6) counts as
        // playback, but completed (5) does not.
        return currentPlayState != -1 && currentPlayState != 0 && currentPlayState != 1 && currentPlayState != 8 && currentPlayState != 5
    }

    @Suppress("unused")
    fun setAudioFocus(enable: Boolean) {
        this.enableAudioFocus = enable
    }

    override fun setVolume(v1: Float, v2: Float) {
        mediaPlayer?.setVolume(v1, v2)
    }

    override fun setMute(isMute: Boolean) {
        this.mIsMute = isMute
        // Muting does not remember the previous volume: unmuting always sets 1.0, and setVolume
        // does not update mIsMute.
        val volume = if (isMute) 0.0f else 1.0f
        mediaPlayer?.setVolume(volume, volume)
    }

    override fun isMute(): Boolean {
        return mIsMute
    }

    @Suppress("unused")
    fun setLooping(looping: Boolean) {
        this.mIsLooping = looping
        mediaPlayer?.setLooping(looping)
    }

    override fun setSpeed(speed: Float) {
        mediaPlayer?.setSpeed(speed)
    }

    override fun getSpeed(): Float {
        return mediaPlayer?.getSpeed() ?: 1f
    }

    override fun getCurrentPosition(): Long {
        if (isInPlaybackState()) {
            // Caches the player position only in playback states, so saveProgress later uses the
            // last position read while playing.
            mCurrentPosition = mediaPlayer?.getCurrentPosition() ?: 0
            return mCurrentPosition
        }
        return 0
    }

    override fun getDuration(): Long = if (isInPlaybackState()) {
        mediaPlayer?.getDuration() ?: 0
    } else {
        0
    }

    override fun getBufferedPercentage() = 0

    override fun seekTo(pos: Long) {
        // Unlike isInPlaybackState, this also allows completed (5), so a finished stream can still
        // be sought.
        if (currentPlayState != -1 && currentPlayState != 0 && currentPlayState != 1 && currentPlayState != 8) {
            mediaPlayer?.seekTo(pos)
        }
    }

    override fun getTcpSpeed() = 0L

    fun startProgress() {
        if (mIsStartProgress) return
        handler.post(mShowProgress)
        mIsStartProgress = true
    }

    fun stopProgress() {
        if (!mIsStartProgress) return
        handler.removeCallbacks(mShowProgress)
        mIsStartProgress = false
    }

    @Suppress("unused")
    fun getMShowProgress(): Runnable {
        return mShowProgress
    }

    @Suppress("unused")
    fun setMShowProgress(mShowProgress: Runnable) {
        this.mShowProgress = mShowProgress
    }

    private fun setProgress(): Int {
        val currentPosition = getCurrentPosition()
        val duration = getDuration()
        // Clamps the position to the duration. For example, position 5000 and duration 4000 report
        // 4000. Outside playback states both values are 0.
        val position = Math.min(currentPosition, duration).toInt()
        handleSetProgress(duration.toInt(), position)
        return position
    }

    fun saveProgress() {
        progressManager?.let {
            if (mCurrentPosition > 0) {
                it.saveProgress(mUrl, mCurrentPosition)
            }
        }
    }

    /**
     * The screen, rotation, replay and screenshot members below do nothing and return null or
     * false.
     */
    override fun setScreenScaleType(screenScaleType: Int) {
    }

    override fun getVideoSize(): IntArray? {
        return null
    }

    override fun setMirrorRotation(enable: Boolean) {

    }

    override fun setRotation(rotation: Float) {

    }

    override fun startFullScreen() {

    }

    override fun stopFullScreen() {

    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun startTinyScreen() {

    }

    override fun stopTinyScreen() {

    }

    override fun isTinyScreen(): Boolean {
        return false
    }

    override fun replay(resetPosition: Boolean) {

    }

    override fun doScreenShot(): Bitmap? {
        return null
    }

    private fun handleSetProgress(duration: Int, position: Int) {
        // A zero duration suppresses the tick, so listeners get no progress outside playback
        // states or when the player reports no length.
        if (duration == 0) {
            return
        }
        // Iterates over what CollectionUtil.copyOf returns, skipping null entries.
        CollectionUtil.copyOf(onStateChangeListeners).forEach {
            it?.let { listener ->
                listener.onProgressChanged(duration, position)
            }
        }
    }

    @Suppress("unused")
    fun addOnStateChangeListener(listener: IStateChangeListener) {
        // A listener that is already registered is not added again, so it receives each event
        // once.
        if (onStateChangeListeners.contains(listener)) return
        onStateChangeListeners.add(listener)
    }

    @Suppress("unused")
    fun setPlayState(playState: Int) {
        currentPlayState = playState

        // Stores the new state first, so listeners that query this controller during the callback
        // see the new value.
        CollectionUtil.copyOf(onStateChangeListeners).forEach {
            it?.let { listener ->
                listener.onStateChanged(playState)
            }
        }
    }

    override fun onError(error: ah?) {
        // 出错
        setPlayState(-1)
    }

    override fun onCompletion() {
        mCurrentPosition = 0
        // Saves position 0 for this URL, so the next startPlay begins from the start rather than
        // the end.
        progressManager?.saveProgress(mUrl, 0)
        // 播放完成
        setPlayState(5)
    }

    override fun onInfo(what: Int, extra: Int) {
        // Only the three listed codes change state. Code 703 maps to playing (3), and any other
        // code is ignored.
        when (what) {
            // 缓冲开始
            701 -> setPlayState(6)
            // 缓冲结束
            702 -> setPlayState(7)
            703 -> setPlayState(3)
        }
    }

    override fun onPrepared() {
        // 已准备
        setPlayState(2)
        // Resumes from a restored or cached position. A position of 0 skips the seek.
        if (mCurrentPosition > 0) {
            seekTo(mCurrentPosition)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {}

    companion object

}
