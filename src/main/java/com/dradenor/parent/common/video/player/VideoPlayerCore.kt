/*
 * Wraps one sdk VideoView. The constructor registers a listener that turns each PlayerState into a
 * VideoPlayerListener number and starts or stops a progress task on the main looper. load sets the
 * url, applies any stored start position and starts playback. release marks the core released,
 * drops the task and releases the view, after which a queued run does nothing.
 */
package com.dradenor.parent.common.video.player

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.dradenor.sdk.player.base.videoview.BaseVideoView
import com.dradenor.sdk.player.base.videoview.PlayerState
import com.dradenor.sdk.player.base.videoview.VideoView

/**
 * The player of the course video page: the sdk's [VideoView] (ExoPlayer), its play states handed to
 * the page as VideoPlayerListener's numbers, and the progress reported every half second while it plays.
 */
class VideoPlayerCore(activity: Activity, private val listener: VideoPlayerListener) {
    private val videoView = VideoView(activity)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept in milliseconds. It stays set after a load, so a later load(url) starts at the same
     * place again until setStartPosition changes it.
     */
    private var startPosition = 0L
    /**
     * Checked by the progress task, so a run already queued when release is called reports
     * nothing.
     */
    private var released = false

    /**
     * Each run reports duration and position narrowed to Int, plus the buffered percentage. It
     * then reschedules itself every 500 ms only while the view is playing, so the chain ends until
     * a playing state posts it again.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            if (released) return
            listener.onProgressUpdated(getDuration().toInt(), getPosition().toInt())
            listener.onBufferUpdated(videoView.bufferedPercentage)
            if (videoView.isPlaying) handler.postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    init {
        videoView.addOnStateChangeListener(BaseVideoView.OnStateChangeListener { state -> onState(state) })
    }

    private fun onState(state: PlayerState) {
        when (state) {
            // An error is reported twice: as state -1, and as onPlayerError with code -1 and the
            // state's name.
            PlayerState.STATE_ERROR -> {
                listener.onPlayerStateChanged(-1)
                listener.onPlayerError(-1, state.name)
            }
            PlayerState.STATE_PREPARING, PlayerState.STATE_BUFFERING -> {
                listener.onLoadingChanged(true)
                listener.onPlayerStateChanged(1)
            }
            PlayerState.STATE_PREPARED -> {
                listener.onLoadingChanged(false)
                // Read as a two-element array: index 0 is passed on as the width and index 1 as
                // the height.
                val size = videoView.videoSize
                listener.onVideoSizeChanged(size[0], size[1])
                listener.onPlayerStateChanged(3)
            }
            PlayerState.STATE_PLAYING, PlayerState.STATE_BUFFERED, PlayerState.STATE_RENDERING_START -> {
                listener.onLoadingChanged(false)
                listener.onPlayerStateChanged(2)
                // Removing the task before posting keeps a single progress chain when several
                // playing states arrive in a row, such as PLAYING then RENDERING_START.
                handler.removeCallbacks(progressTask)
                handler.post(progressTask)
            }
            // Pausing leaves the task in place; it stops by itself when a run finds the view not
            // playing.
            PlayerState.STATE_PAUSED -> listener.onPlayerStateChanged(4)
            PlayerState.STATE_PLAYBACK_COMPLETED -> {
                handler.removeCallbacks(progressTask)
                listener.onPlayerStateChanged(5)
            }
            else -> {}
        }
    }

    fun createView(): View = videoView

    fun load(url: String) {
        videoView.setUrl(url)
        if (startPosition > 0) videoView.skipPositionWhenPlay(startPosition)
        videoView.start()
    }

    /** Loads the url and starts it at the given position (milliseconds). */
    fun load(url: String, startAt: Int) {
        // Stored before the call so that load(url) applies it through skipPositionWhenPlay.
        startPosition = startAt.toLong()
        load(url)
    }

    /**
     * play and resume both just call start on the view.
     */
    fun play() = videoView.start()

    fun resume() = videoView.start()

    fun pause() = videoView.pause()

    /**
     * Unlike pause, this also removes the pending progress run, but it does not release the view.
     */
    fun stop() {
        handler.removeCallbacks(progressTask)
        videoView.pause()
    }

    fun isPlaying(): Boolean = videoView.isPlaying

    fun getDuration(): Long = videoView.duration

    fun getPosition(): Long = videoView.currentPosition

    /** Seeks to the position, kept within the video; returns where it went. */
    fun seekTo(position: Long): Long {
        val duration = getDuration()
        // With a duration of 60000, a position of 70000 becomes 60000 and -5 becomes 0. When the
        // duration is 0 or less, only the lower bound is applied.
        val target = if (duration > 0) position.coerceIn(0L, duration) else position.coerceAtLeast(0L)
        videoView.seekTo(target)
        return target
    }

    fun seek(position: Int) {
        seekTo(position.toLong())
    }

    fun setStartPosition(position: Int) {
        startPosition = position.toLong()
    }

    fun setSpeed(speed: Float) = videoView.setSpeed(speed)

    fun release() {
        released = true
        handler.removeCallbacks(progressTask)
        videoView.release()
    }

    companion object {
        private const val PROGRESS_INTERVAL = 500L
    }
}
