/*
 * Plays one video on this surface through a MediaPlayer, keeping a small integer state machine and
 * a saved seek position. initMediaPlayer creates the player and installs internal listeners that
 * update the state before forwarding each event to the client's listener. attachSurfaceHolder
 * binds the display only when both a surface and a player exist, then always tries
 * startMediaPlayer, which starts only when the surface is attached and the state is prepared,
 * started, paused or completed. Surface callbacks attach on creation and detach on destruction;
 * detaching pauses and stores the position, so playback resumes there when a surface returns.
 */
package com.dradenor.parent.activity.video.widget

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.task.Logger2
import java.io.IOException

/**
 * The surface callback is registered in init, so surface creation and destruction, not the caller,
 * decide when the player is bound to a display.
 */
class LiteVideoView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) :
    SurfaceView(context, attr, defStyle) {

    private val TAG = "LiteVideoView"

    private val log = Logger2.getLogger(TAG)

    private var mUri: Uri? = null
    private val mContext = context

    /**
     * These states are only compared for equality, never ordered. STATE_ERROR is left only through
     * releaseMediaPlayer, because start and pause ignore it.
     */
    private val STATE_ERROR = -1
    private val STATE_IDLE = 0
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    private val STATE_STARTED = 3
    private val STATE_PAUSED = 4
    private val STATE_PLAYBACK_COMPLETED = 5
    private var mPlayerState = STATE_IDLE

    /**
     * Read from the player when it reports prepared; zero means no video size, and the surface
     * size is then left unchanged.
     */
    private var mVideoWidth = 0
    private var mVideoHeight = 0

    private var mOnCompletionListener: MediaPlayer.OnCompletionListener? = null
    private var mOnPreparedListener: MediaPlayer.OnPreparedListener? = null
    private var mOnErrorListener: MediaPlayer.OnErrorListener? = null
    private var mOnInfoListener: MediaPlayer.OnInfoListener? = null
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Milliseconds to resume from. It is set by init, overwritten by pause with the player's
     * position, and cleared to 0 once start has applied it, so currentPosition reads 0 while
     * playing after a resume.
     */
    private var mSeekPosition = 0

    private var mSurfaceHolder: SurfaceHolder? = null
    private var mSurfaceWidth = 0
    private var mSurfaceHeight = 0
    /**
     * Ensures setDisplay runs once per surface. It is cleared by detach and release so the next
     * surface or player binds again.
     */
    private var mSurfaceAttached = false

    /**
     * Timestamps used only for log durations. The surface timer starts at construction and is
     * reset on each destroy, so the logged value covers the wait for a new surface.
     */
    private var mSurfaceElapse = System.currentTimeMillis()
    private var mPrepareElapse: Long = 0
    private var mStartElapse: Long = 0

    val currentPosition: Int
        get() = mSeekPosition

    internal var mSHCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
            mSurfaceWidth = w
            mSurfaceHeight = h
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            log.println(Log.DEBUG, "Surface elapse:" + (System.currentTimeMillis() - mSurfaceElapse))
            // The holder must be stored before attaching, because attach does nothing without it.
            mSurfaceHolder = holder
            attachSurfaceHolder()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            mSurfaceElapse = System.currentTimeMillis()
            // Detach runs while the holder is still set, and it pauses first so the position is
            // saved before the display is removed.
            detachSurfaceHolder()
            mSurfaceHolder = null
        }
    }

    init {
        holder.addCallback(mSHCallback)
        setFocusable(true)
        setFocusableInTouchMode(true)
        requestFocus()
        mPlayerState = STATE_IDLE
    }

    /**
     * If a player already exists, only the uri and position are stored and a start is retried. For
     * example, init(uri, 5000) followed by a successful start seeks to 5000 and resets the saved
     * position to 0.
     */
    fun initMediaPlayer(uri: Uri, position: Int) {
        mUri = uri
        mSeekPosition = position
        if (mMediaPlayer == null) {
            try {
                mPrepareElapse = System.currentTimeMillis()
                // MediaPlayer.create returns null on failure instead of throwing. In that case the
                // error is reported to the client and nothing will start.
                mMediaPlayer = MediaPlayer.create(mContext, mUri)
                if (mMediaPlayer == null) {
                    log.println(Log.DEBUG, "Unable to open content: $mUri")
                    mPlayerState = STATE_ERROR
                    // The client error listener receives a null player here, because creation
                    // failed.
                    mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
                    return
                }
                mMediaPlayer?.setOnPreparedListener(mPreparedListener)
                mMediaPlayer?.setOnCompletionListener(mCompletionListener)
                mMediaPlayer?.setOnErrorListener(mErrorListener)
                mMediaPlayer?.setOnInfoListener(mInfoListener)
                mPlayerState = STATE_PREPARING
            } catch (ex: IOException) {
                log.println(Log.DEBUG, "Unable to open content: $mUri$ex")
                mPlayerState = STATE_ERROR
                mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
                return
            } catch (ex: IllegalArgumentException) {
                log.println(Log.DEBUG, "Unable to open content: $mUri$ex")
                mPlayerState = STATE_ERROR
                mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
                return
            } catch (ex: Throwable) {
                log.println(Log.DEBUG, "Unable to open content: $mUri$ex")
                mPlayerState = STATE_ERROR
                mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
                return
            }
        }
        requestLayout()
        invalidate()
        // If the surface does not exist yet, this binds nothing, and surfaceCreated performs the
        // attach later.
        attachSurfaceHolder()
    }

    /**
     * Moves to the prepared state, applies the video size and attaches the surface.
     */
    internal var mPreparedListener: MediaPlayer.OnPreparedListener =
        MediaPlayer.OnPreparedListener { mp -> // Start timer
            log.println(
                Log.DEBUG, "Prepare elapse:" + (System.currentTimeMillis()
                        - mPrepareElapse)
            )
            // This timer ends at the rendering-start info event.
            mStartElapse = System.currentTimeMillis()
            mPlayerState = STATE_PREPARED
            // The client is notified before the video size is applied to the surface.
            if (mOnPreparedListener != null) {
                mOnPreparedListener!!.onPrepared(mMediaPlayer)
            }
            mVideoWidth = mp.videoWidth
            mVideoHeight = mp.videoHeight
            // A player with no video track reports 0 by 0, which skips setFixedSize.
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                log.println(
                    Log.DEBUG,
                    "@@@@, video size: $mVideoWidth/$mVideoHeight"
                )
                if (mSurfaceHolder != null) {
                    mSurfaceHolder!!.setFixedSize(mVideoWidth, mVideoHeight)
                }
            }
            // The state is now PREPARED, so the start attempted here can succeed once a surface is
            // bound.
            attachSurfaceHolder()
        }

    /**
     * Marks playback as completed and notifies the client listener.
     */
    private val mCompletionListener = MediaPlayer.OnCompletionListener { mp ->
        mPlayerState = STATE_PLAYBACK_COMPLETED
        if (mOnCompletionListener != null) {
            mOnCompletionListener!!.onCompletion(mp)
        }
    }

    /**
     * Tracks rendering start and "video not playing" events, then forwards every event.
     */
    private val mInfoListener = MediaPlayer.OnInfoListener { mp, what, extra ->
        when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                // Rendering has begun, so the state is confirmed as started.
                mPlayerState = STATE_STARTED
                // End Timer
                log.println(
                    Log.DEBUG, "Start Elapase:" + (System.currentTimeMillis()
                            - mStartElapse)
                )
            }
            MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING -> {
                // This event is handled as an error: the client error listener is called directly,
                // and the event is still passed to the info listener below.
                mPlayerState = STATE_ERROR
                mOnErrorListener?.onError(
                    mMediaPlayer, what,
                    extra
                )
            }
            else -> {
            }
        }
        if (mOnInfoListener != null) {
            mOnInfoListener!!.onInfo(mp, what, extra)
        }
        // Returning true marks the event as handled.
        true
    }

    /**
     * Called by the player and by the creation failures in initMediaPlayer. It logs extra in hex
     * and decimal, so extra -1004 prints "-3ec:-1004". Returning true keeps the player from also
     * calling its completion listener.
     */
    private val mErrorListener: MediaPlayer.OnErrorListener = MediaPlayer.OnErrorListener { mp, what, extra ->
        log.println(
            Log.DEBUG,
            "MediaPlayer onError is called: what=" + what + ",extra=" +
                    Integer.toString(extra, 16) + ":" + extra + ",mPlayerState=" + mPlayerState
        )
        mPlayerState = STATE_ERROR
        if (mOnErrorListener != null) {
            mOnErrorListener!!.onError(mMediaPlayer, what, extra)
        }
        true
    }

    /**
     * Register a callback to be invoked when the media file
     * is loaded and ready to go.
     *
     * @param listener The callback that will be run
     */
    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener) {
        mOnPreparedListener = listener
    }

    /**
     * Register a callback to be invoked when the end of a media file
     * has been reached during playback.
     *
     * @param listener The callback that will be run
     */
    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener) {
        mOnCompletionListener = listener
    }

    /**
     * Register a callback to be invoked when an error occurs
     * during playback or setup.
     *
     * @param listener The callback that will be run
     */
    fun setOnErrorListener(listener: MediaPlayer.OnErrorListener) {
        mOnErrorListener = listener
    }

    /**
     * Register a callback to be invoked when an informational event
     * occurs during playback or setup.
     *
     * @param listener The callback that will be run
     */
    fun setOnInfoListener(listener: MediaPlayer.OnInfoListener) {
        mOnInfoListener = listener
    }

    private fun attachSurfaceHolder() {
        // Binding happens once, but startMediaPlayer runs on every call, so each attach path also
        // retries playback.
        if (!mSurfaceAttached && mSurfaceHolder != null && mMediaPlayer != null) {
            mMediaPlayer?.setDisplay(mSurfaceHolder)
            mMediaPlayer?.setScreenOnWhilePlaying(true)
            mSurfaceAttached = true
        }
        startMediaPlayer()
    }

    private fun detachSurfaceHolder() {
        // The saved position and the pause are applied only when a display was actually bound.
        if (mSurfaceAttached) {
            if (mMediaPlayer != null) {
                pauseMediaPlayer()
                mMediaPlayer?.setDisplay(null)
                mSurfaceAttached = false
            }
        }
    }

    fun releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            // After release the state is IDLE, so start and pause do nothing until a new init.
            // mSeekPosition is kept.
            mMediaPlayer?.reset()
            mMediaPlayer?.setDisplay(null)
            mMediaPlayer?.release()
            mMediaPlayer = null
            mSurfaceAttached = false
            mPlayerState = STATE_IDLE
        }
    }

    fun startMediaPlayer() {
        if (mSurfaceAttached) {
            // ERROR, IDLE and PREPARING are excluded, so a call before preparation or after a
            // failure is ignored.
            if (mPlayerState == STATE_PREPARED || mPlayerState == STATE_STARTED || mPlayerState == STATE_PAUSED || mPlayerState == STATE_PLAYBACK_COMPLETED) {
                if (mMediaPlayer != null) {
                    mMediaPlayer?.start()
                    // The seek is issued after start and applied only once, because the saved
                    // position is then cleared.
                    if (mSeekPosition > 0) {
                        mMediaPlayer?.seekTo(mSeekPosition)
                        mSeekPosition = 0
                    }
                    mPlayerState = STATE_STARTED
                }
            }
        }
    }

    fun pauseMediaPlayer() {
        // Pausing is allowed from a completed or already paused state, which refreshes the saved
        // position without changing the mode.
        if (mPlayerState == STATE_STARTED || mPlayerState == STATE_PLAYBACK_COMPLETED || mPlayerState == STATE_PAUSED) {
            if (mMediaPlayer != null) {
                mMediaPlayer?.pause()
                // This position is what attach and start later seek back to.
                mSeekPosition = mMediaPlayer?.getCurrentPosition()!!
                mPlayerState = STATE_PAUSED
            }
        }
    }

    /**
     * The old player is fully released before the new one is created, so its listeners and display
     * do not carry over.
     */
    fun restartMediaPlayer(uri: Uri, position: Int) {
        releaseMediaPlayer()
        initMediaPlayer(uri, position)
    }


}
