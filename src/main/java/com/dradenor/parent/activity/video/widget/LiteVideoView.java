/*
 * Plays one video URI with a MediaPlayer that draws onto this view's own surface. Surface
 * callbacks, the player's prepared callback and initMediaPlayer each call attachSurfaceHolder, so
 * the player is bound and started once both a surface and a prepared player exist, whichever
 * arrives last. mPlayerState records the player's phase and gates start and pause, while
 * mSeekPosition carries the resume point across pauses, surface loss and restarts. Internal
 * listeners update that state first, then forward to the caller's optional listeners. A new source
 * needs restartMediaPlayer, because initMediaPlayer keeps a player that already exists.
 */
package com.dradenor.parent.activity.video.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.homework.common.log.CommonLog;

public final class LiteVideoView extends SurfaceView{
    private final String TAG = "LiteVideoView";
    private final CommonLog log = CommonLog.getLog(TAG);
    private Context mContext;
    private SurfaceHolder mSurfaceHolder;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * 各种状态
     */
    private int STATE_IDLE;
    private final int STATE_ERROR = -1;
    private final int STATE_PREPARING = 1;
    private final int STATE_PREPARED = 2;
    private final int STATE_STARTED = 3;
    private final int STATE_PAUSED = 4;
    private final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * STATE_IDLE is not initialized, so it holds 0 here and the view starts idle.
     */
    private int mPlayerState = STATE_IDLE;
    private Uri mUri;
    /**
     * Resume point in milliseconds; start seeks to it once and clears it, pause refills it.
     */
    private int mSeekPosition;
    /**
     * True only while the player's display is set to the current holder; this keeps attach and
     * detach from repeating.
     */
    private boolean mSurfaceAttached;
    /**
     * Timing marks for logs: surface time since construction or the last destroy, prepare time
     * since create, and first-frame time since prepared.
     */
    private long mSurfaceElapse;
    private long mPrepareElapse;
    private long mStartElapse;
    /**
     * MediaPlayer
     */
    private MediaPlayer mMediaPlayer;

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    private SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mSurfaceWidth = width;
            mSurfaceHeight = height;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Measures from construction or the last surfaceDestroyed to now.
            log.println(3, "Surface elapse:" + (System.currentTimeMillis() - mSurfaceElapse));
            mSurfaceHolder = holder;
            // A new surface may be the last missing piece, so this can bind and start playback.
            attachSurfaceHolder();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceElapse = System.currentTimeMillis();
            // Detaching pauses first, which saves the position that the next surfaceCreated
            // resumes from.
            detachSurfaceHolder();
            mSurfaceHolder = null;
        }
    };

    private MediaPlayer.OnPreparedListener mPreparedListener;

    {
        mSurfaceElapse = System.currentTimeMillis();
        mPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                log.println(3, "Prepare elapse:" + (System.currentTimeMillis() - mPrepareElapse));
                mStartElapse = System.currentTimeMillis();
                // PREPARED is the first state that startMediaPlayer accepts.
                mPlayerState = STATE_PREPARED;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mMediaPlayer);
                }
                mVideoWidth = mediaPlayer.getVideoWidth();
                mVideoHeight = mediaPlayer.getVideoHeight();
                // Both dimensions must be known; for a 1280x720 video the surface buffer is fixed
                // to 1280x720.
                if (mVideoWidth != 0 && mVideoHeight != 0) {
                    log.println(3, "@@@@, video size: " + mVideoWidth + "/" + mVideoHeight);
                    if (mSurfaceHolder != null) {
                        mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
                    }
                }
                // If the surface already exists, this binds it and begins playback.
                attachSurfaceHolder();
            }
        };
    }
    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            mPlayerState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mediaPlayer);
            }
        }
    };
    private final MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mPlayerState = STATE_STARTED;
                    // First frame drawn: logs time since the prepared callback.
                    log.println(3, "Start Elapase:" + (System.currentTimeMillis() - mStartElapse));
                    break;
                case 805:
                    mPlayerState = STATE_ERROR;
                    if (mOnErrorListener != null) {
                        // The player argument is the field, not the callback's, and the info
                        // listener below still receives the same event.
                        mOnErrorListener.onError(mMediaPlayer, what, extra);
                    }
                    break;
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mediaPlayer, what, extra);
            }
            // Returning true reports the event as handled by this view.
            return true;
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            log.println(3, "MediaPlayer onError is called: what=" + what + ",extra=" + Integer.toString(extra, 16) + ":" + extra + ",mPlayerState=" + mPlayerState);
            mPlayerState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, what, extra);
            }
            // Returning true tells MediaPlayer the error was handled, so it does not go on to call
            // the completion listener.
            return true;
        }
    };

    public LiteVideoView(Context context) {
        this(context, null);
    }

    public LiteVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiteVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mVideoWidth = 0;
        this.mVideoHeight = 0;
        // Registering the callback lets the surface lifecycle drive attach and detach.
        this.getHolder().addCallback(this.mSHCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        mPlayerState = STATE_IDLE;
    }

    public final void initMediaPlayer(Uri uri, int seekPosition) {
        mUri = uri;
        mSeekPosition = seekPosition;
        // A null URI skips opening but still runs the layout and attach steps below.
        if (mUri != null) {
            // An existing player is kept unchanged; only the stored URI and seek position are
            // updated.
            if (mMediaPlayer == null) {
                try {
                    mPrepareElapse = System.currentTimeMillis();
                    mMediaPlayer = MediaPlayer.create(mContext, mUri);
                    if (mMediaPlayer == null) {
                        log.println(3, "Unable to open content: " + mUri);
                        mPlayerState = STATE_ERROR;
                        // The player argument is null here because create returned null.
                        mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                        return;
                    }
                    mMediaPlayer.setOnPreparedListener(mPreparedListener);
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                    mMediaPlayer.setOnErrorListener(mErrorListener);
                    mMediaPlayer.setOnInfoListener(mInfoListener);
                    // PREPARING does not satisfy startMediaPlayer, so the attach call below does
                    // not start playback from this state.
                    mPlayerState = STATE_PREPARING;
                } catch (IllegalArgumentException ex) {
                    log.println(3, "Unable to open content: " + mUri + ex.toString());
                    mPlayerState = STATE_ERROR;
                    // Every failure path reports through the internal error listener, which also
                    // forwards to the caller's listener.
                    mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    return;
                } catch (Throwable ex) {
                    log.println(3, "Unable to open content: " + mUri + ex.toString());
                    mPlayerState = STATE_ERROR;
                    mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    return;
                }
            }
        }
        requestLayout();
        invalidate();
        // Binds immediately if a surface already exists; otherwise surfaceCreated does it later.
        attachSurfaceHolder();
    }

    private final void attachSurfaceHolder() {
        if(!mSurfaceAttached) {
            SurfaceHolder holder = this.mSurfaceHolder;
            if (holder != null) {
                MediaPlayer mediaPlayer = this.mMediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    mSurfaceAttached = true;
                }
            }
        }
        // Runs even when nothing was bound; startMediaPlayer checks the attached flag and state
        // itself.
        startMediaPlayer();
    }

    private final void detachSurfaceHolder() {
        if (mSurfaceAttached) {
            MediaPlayer mediaPlayer = this.mMediaPlayer;
            if (mediaPlayer != null) {
                // Pausing before the display is cleared stores the current position in
                // mSeekPosition.
                pauseMediaPlayer();
                mediaPlayer.setDisplay(null);
                mSurfaceAttached = false;
            }
        }
    }

    /**
     * The saved position, not the live one: updated on pause and reset to 0 once start has used it
     * for a seek.
     */
    public final int getCurrentPosition() {
        return mSeekPosition;
    }

    public final void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.mOnPreparedListener = listener;
    }

    public final void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        this.mOnInfoListener = listener;
    }

    public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.mOnCompletionListener = listener;
    }

    public final void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.mOnErrorListener = listener;
    }

    public final void releaseMediaPlayer(){
        if (this.mMediaPlayer != null) {
            MediaPlayer mediaPlayer = this.mMediaPlayer;
            if (mediaPlayer != null) {
                // Reset, display removal, release, then nulling the field; state returns to idle
                // so a new player can be attached.
                mediaPlayer.reset();
            }
            MediaPlayer mediaPlayer2 = this.mMediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setDisplay(null);
            }
            MediaPlayer mediaPlayer3 = this.mMediaPlayer;
            if (mediaPlayer3 != null) {
                mediaPlayer3.release();
            }
            this.mMediaPlayer = null;
            // Clearing the flag lets the next player bind to the still-live surface.
            mSurfaceAttached = false;
            mPlayerState = STATE_IDLE;
        }
    }

    public final void startMediaPlayer() {
        // Requires a bound surface and a prepared phase; idle, preparing and error states are
        // ignored.
        if (mSurfaceAttached && (
                this.mPlayerState == STATE_PREPARED
                        || this.mPlayerState == STATE_STARTED
                        || this.mPlayerState == STATE_PAUSED
                        || this.mPlayerState == STATE_PLAYBACK_COMPLETED)
        ) {
            MediaPlayer mediaPlayer = this.mMediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.start();
                // Example: paused at 12000 ms, surface destroyed and recreated; start resumes,
                // seeks to 12000, then clears it so later starts don't seek back.
                if (mSeekPosition > 0) {
                    mediaPlayer.seekTo(mSeekPosition);
                    mSeekPosition = 0;
                }
                mPlayerState = STATE_STARTED;
            }
        }
    }

    public final void pauseMediaPlayer() {
        // PAUSED is allowed so a repeat pause re-reads the position; the saved value feeds
        // getCurrentPosition and the next start.
        if (mPlayerState == STATE_STARTED
                || mPlayerState == STATE_PLAYBACK_COMPLETED
                || mPlayerState == STATE_PAUSED) {
            MediaPlayer mediaPlayer = mMediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mSeekPosition = mediaPlayer.getCurrentPosition();
                mPlayerState = STATE_PAUSED;
            }
        }
    }

    public final void restartMediaPlayer(Uri uri, int seekPosition) {
        // Releasing first makes initMediaPlayer build a new player for the given URI and seek
        // position.
        releaseMediaPlayer();
        initMediaPlayer(uri, seekPosition);
    }

}
