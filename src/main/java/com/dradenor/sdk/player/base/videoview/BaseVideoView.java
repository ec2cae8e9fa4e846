/*
 * Drives one video through its player and tracks where it is. start builds a player from the
 * factory, puts a fresh render view into the lazily made container, hands over the url and
 * prepares. The player's callbacks (prepared, info, completion, error, size) then move
 * currentPlayState forward. Every state change goes through setPlayState, which tells the
 * controller first and then a copy of the listener list. Most queries and controls act only while
 * isInPlaybackState holds and otherwise fall back to stored fields. Mute, looping and the start
 * position are kept in fields so that a newly created player gets them again.
 */
package com.dradenor.sdk.player.base.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dradenor.sdk.player.controller.BaseVideoController;
import com.dradenor.sdk.player.controller.VideoView;
import com.dradenor.sdk.player.player.PlayerFactory;
import com.dradenor.sdk.player.player.VideoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import video.render.RenderViewFactory;
import video.render.VideoRenderView;
import util.TimeUtils;

/**
 * The video view: creates a player from its factory, renders it into a render view from the render
 * factory, keeps the play state ({@link PlayerState}) and tells its listeners of every change.
 * The player reports back through {@link VideoPlayer.PlayerListener}.
 */
public class BaseVideoView<P extends VideoPlayer> extends FrameLayout implements VideoView, VideoPlayer.PlayerListener {

    /** ExoPlayer-style info codes the players send through onInfo. */
    public static final int MEDIA_INFO_RENDERING_START = 3;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    protected P mediaPlayer;
    protected PlayerFactory<P> playerFactory;
    protected VideoRenderView renderView;
    /** The controls over the video, told of every play state change. */
    protected BaseVideoController videoController;
    protected RenderViewFactory renderViewFactory;
    /** Holds the render view; made on first use by {@link LayoutCreator}. */
    protected final Lazy<FrameLayout> playerContainer;

    protected String url;
    protected Map<String, String> headers;
    protected PlayerState currentPlayState = PlayerState.STATE_IDLE;
    protected boolean isMute;
    protected boolean isLooping;
    protected boolean isFullScreen;
    /** Position to seek to once prepared (e.g. a saved watch position). */
    protected long currentPosition;
    protected final int[] videoSize = {0, 0};

    protected final List<OnStateChangeListener> onStateChangeListeners = new ArrayList<>();

    public BaseVideoView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factories and background colour come from a PlayerConfig built from a default
        // Builder; setPlayerFactory and setRenderViewFactory can replace the factories before the
        // next start.
        PlayerConfig<P> config = new PlayerConfig<>(new PlayerConfig.Builder<P>());
        playerFactory = (PlayerFactory<P>) config.playerFactory;
        renderViewFactory = config.screenScale;
        setBackgroundColor(config.backgroundColor);
        // Nothing is inflated here: the container is made on the first getValue call, from
        // addDisplay, setVideoController or release.
        playerContainer = LazyKt.lazy(new LayoutCreator(context, this));
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    @SuppressWarnings("unchecked")
    public void setPlayerFactory(PlayerFactory<? extends VideoPlayer> playerFactory) {
        // A null factory is ignored so the current one stays; a new factory takes effect at the
        // next initPlayer.
        if (playerFactory != null) {
            this.playerFactory = (PlayerFactory<P>) playerFactory;
        }
    }

    public void setRenderViewFactory(RenderViewFactory renderViewFactory) {
        if (renderViewFactory != null) {
            this.renderViewFactory = renderViewFactory;
        }
    }

    /** Starts from idle (new player, render view, prepare) or resumes a prepared/paused player. */
    @Override
    public void start() {
        // Idle or aborted builds everything anew, and a prepared, paused or buffering player just
        // resumes. While preparing, after completion or after an error, start does nothing.
        if (currentPlayState == PlayerState.STATE_IDLE || currentPlayState == PlayerState.STATE_START_ABORT) {
            startPlay();
        } else if (isInPlaybackState()) {
            mediaPlayer.start();
            setPlayState(PlayerState.STATE_PLAYING);
        }
    }

    protected void startPlay() {
        // The order matters: the render view attaches to the player that initPlayer just made, and
        // prepare comes only after both exist.
        initPlayer();
        addDisplay();
        startPrepare(false);
    }

    protected void initPlayer() {
        if (mediaPlayer != null) {
            // A previous player is released before it is replaced, so no old player keeps running
            // alongside the new one.
            mediaPlayer.release();
        }
        mediaPlayer = playerFactory.createPlayer(getContext());
        mediaPlayer.videoView = this;
        mediaPlayer.initPlayer();
        // Looping is kept in isLooping so each new player gets the last value set through
        // setLooping.
        mediaPlayer.setLooping(isLooping);
    }

    protected void addDisplay() {
        FrameLayout container = playerContainer.getValue();
        // An old render view is removed and released first, so replay never stacks two views in
        // the container.
        if (renderView != null) {
            container.removeView(renderView.getView());
            renderView.release();
        }
        renderView = renderViewFactory.createRenderView(getContext());
        renderView.attachToPlayer(mediaPlayer);
        // Index 0 keeps the video beneath a controller already in the container, which
        // setVideoController adds on top.
        container.addView(renderView.getView(), 0,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Hands the url to the player and prepares it; without a url nothing starts. */
    protected boolean startPrepare(boolean reset) {
        // An empty or null url ends in START_ABORT and false; start treats that state like idle,
        // so a later start after setUrl retries.
        if (TextUtils.isEmpty(url)) {
            setPlayState(PlayerState.STATE_START_ABORT);
            return false;
        }
        if (reset) {
            // replay passes true because its player has been prepared before; startPlay passes
            // false for a player that was just created.
            mediaPlayer.reset();
        }
        mediaPlayer.setDataSource(url, headers);
        mediaPlayer.prepareAsync();
        setPlayState(PlayerState.STATE_PREPARING);
        return true;
    }

    @Override
    public void pause() {
        // A prepared player that is not yet playing is left alone, so the state never turns PAUSED
        // without a running video.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setPlayState(PlayerState.STATE_PAUSED);
        }
    }

    /** Plays the same url again from the start. */
    public void replay() {
        replay(true);
    }

    /** Plays the same url again, from the start when resetPosition, else from where it stopped. */
    public void replay(boolean resetPosition) {
        // After release the player is null and replay does nothing; start is the way back from
        // idle.
        if (mediaPlayer == null) {
            return;
        }
        if (resetPosition) {
            // Without this reset, the position last stored by getCurrentPosition or
            // skipPositionWhenPlay survives and onPrepared seeks to it. For example, 42000 ms
            // resumes at 42 s.
            currentPosition = 0;
        }
        addDisplay();
        startPrepare(true);
    }

    /** The play start that is posted on the view to run once it is laid out (TaskRunner kind 7). */
    public static void runPostedTask(BaseVideoView<?> view) {
        view.start();
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /** The player takes the whole screen: the page turns to landscape and the controls are told. */
    public void startFullScreen() {
        if (isFullScreen) {
            return;
        }
        // Without an activity behind the context the orientation stays as it is, but the view
        // still counts as full screen.
        Activity activity = TimeUtils.getActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        isFullScreen = true;
        if (videoController != null) {
            // This reaches only the controller, through onPlayerStateChanged; currentPlayState and
            // the state listeners are untouched.
            videoController.onPlayerStateChanged(PlayerState.PLAYER_FULL_SCREEN);
        }
    }

    public void release() {
        // Releasing an idle view does nothing, which also covers a second release.
        if (currentPlayState == PlayerState.STATE_IDLE) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (renderView != null) {
            playerContainer.getValue().removeView(renderView.getView());
            renderView.release();
            renderView = null;
        }
        // The saved position is cleared, so a later start begins at 0 unless skipPositionWhenPlay
        // sets another.
        currentPosition = 0;
        setPlayState(PlayerState.STATE_IDLE);
    }

    /** A player that is prepared and neither idle, preparing, ended nor failed. */
    protected boolean isInPlaybackState() {
        // Each excluded state lacks a prepared, running player; any other state, such as PREPARED,
        // PLAYING, PAUSED or BUFFERING, counts as playable.
        return mediaPlayer != null
                && currentPlayState != PlayerState.STATE_ERROR
                && currentPlayState != PlayerState.STATE_IDLE
                && currentPlayState != PlayerState.STATE_PREPARING
                && currentPlayState != PlayerState.STATE_START_ABORT
                && currentPlayState != PlayerState.STATE_PLAYBACK_COMPLETED;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            // The position is cached on each read during playback, so outside playback the last
            // read value is returned, or 0 after completion or release.
            currentPosition = mediaPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            // Outside playback a seek is dropped; skipPositionWhenPlay is the way to choose where
            // the next prepare starts.
            mediaPlayer.seekTo(pos);
        }
    }

    /** Position to start from once the next prepare finishes. */
    public void skipPositionWhenPlay(long position) {
        currentPosition = position;
    }

    @Override
    public float getSpeed() {
        return isInPlaybackState() ? mediaPlayer.getSpeed() : 1f;
    }

    @Override
    public void setSpeed(float speed) {
        if (isInPlaybackState()) {
            mediaPlayer.setSpeed(speed);
        }
    }

    @Override
    public int getBufferedPercentage() {
        // The buffered share is asked of any existing player, even one still preparing or failed.
        return mediaPlayer != null ? mediaPlayer.getBufferedPercentage() : 0;
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    @Override
    public void setMute(boolean isMute) {
        // Mute is stored first so onPrepared applies it again to players created later.
        this.isMute = isMute;
        if (mediaPlayer != null) {
            mediaPlayer.setMute(isMute);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Volume is not stored, so it reaches only the current player.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public void setLooping(boolean looping) {
        isLooping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /** Puts the controls over the video (replacing earlier ones) and joins them to this view. */
    public void setVideoController(BaseVideoController controller) {
        // getValue makes the container if it does not exist yet, so a controller can be set before
        // anything plays.
        FrameLayout container = playerContainer.getValue();
        if (videoController != null) {
            container.removeView(videoController);
        }
        videoController = controller;
        if (controller != null) {
            // setMediaPlayer builds the ControlWrapper that the controller's components act
            // through.
            controller.setMediaPlayer(this);
            // It is added after the render view, which sits at index 0, so the controls draw above
            // the video.
            container.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public BaseVideoController getVideoController() {
        return videoController;
    }

    public VideoRenderView getRenderView() {
        return renderView;
    }

    public int[] getVideoSize() {
        // The live array is returned; it changes in place on each size report.
        return videoSize;
    }

    public PlayerState getCurrentPlayState() {
        return currentPlayState;
    }

    // ---- what the player reports back ----

    @Override
    public void onPrepared() {
        // The state is set before seeking, since seekTo acts only once isInPlaybackState holds.
        setPlayState(PlayerState.STATE_PREPARED);
        if (isMute) {
            mediaPlayer.setMute(true);
        }
        // A stored position of 0 means start from the beginning, so no seek is made.
        if (currentPosition > 0) {
            seekTo(currentPosition);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case MEDIA_INFO_BUFFERING_START:
                setPlayState(PlayerState.STATE_BUFFERING);
                break;
            case MEDIA_INFO_BUFFERING_END:
                setPlayState(PlayerState.STATE_BUFFERED);
                break;
            // The first rendered frame moves the state to PLAYING, which makes the controller
            // start its progress updates.
            case MEDIA_INFO_RENDERING_START:
                setPlayState(PlayerState.STATE_PLAYING);
                break;
            case MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                if (renderView != null) {
                    // extra carries the rotation the player reported; other info codes fall
                    // through unhandled.
                    renderView.setVideoRotation(extra);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion() {
        // The position is reset, so even replay(false) after completion starts from the beginning.
        currentPosition = 0;
        setPlayState(PlayerState.STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError(PlaybackException error) {
        setPlayState(PlayerState.STATE_ERROR);
        // A null error still reaches the error listeners, with the unspecified code and a null
        // message.
        int errorCode = error != null ? error.errorCode : PlaybackException.ERROR_CODE_UNSPECIFIED;
        String errorMsg = error != null ? error.getMessage() : null;
        // Iterating a copy lets a listener remove itself during the callback; only
        // OnErrorLogListener instances get the error details.
        for (OnStateChangeListener listener : new ArrayList<>(onStateChangeListeners)) {
            if (listener instanceof OnErrorLogListener) {
                ((OnErrorLogListener) listener).onErrorLog(errorCode, errorMsg);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoSize[0] = width;
        videoSize[1] = height;
        if (renderView != null) {
            renderView.setVideoSize(width, height);
        }
    }

    protected void setPlayState(PlayerState playState) {
        // The controller hears the state before the listeners, so its components are already
        // updated when the listeners run.
        currentPlayState = playState;
        if (videoController != null) {
            videoController.onPlayStateChanged(playState);
        }
        for (OnStateChangeListener listener : new ArrayList<>(onStateChangeListeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        // Null and already added listeners are ignored, so each listener hears a change once.
        if (listener != null && !onStateChangeListeners.contains(listener)) {
            onStateChangeListeners.add(listener);
        }
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListeners.remove(listener);
    }

    /** Told of every play state change of the view. */
    public interface OnStateChangeListener {
        void onPlayStateChanged(PlayerState playState);
    }

    /** A state listener that only wants the player's errors: the player's error code and message. */
    public abstract static class OnErrorLogListener implements OnStateChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Plain state changes are ignored, so subclasses implement only onErrorLog.
         */
        @Override
        public void onPlayStateChanged(PlayerState playState) {
        }

        public abstract void onErrorLog(int errorCode, String errorMsg);
    }
}
