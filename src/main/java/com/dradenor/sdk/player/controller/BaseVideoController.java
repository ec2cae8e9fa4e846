package com.dradenor.sdk.player.controller;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.dradenor.sdk.player.base.videoview.PlayerState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The controls over a video view: holds the control components, shows and hides them (hiding by
 * itself a while after being shown), feeds them the progress while the video plays and passes on
 * play and player state changes.
 */
public abstract class BaseVideoController extends FrameLayout {

    /** Shown controls hide after this long without being touched. */
    public static final int DEFAULT_TIMEOUT_MS = 4000;

    protected ControlWrapper mControlWrapper;
    /** Each component, and whether the controller added its view. */
    protected final LinkedHashMap<PlayerComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    protected boolean mShowing;
    protected boolean mIsLocked;
    protected boolean mMaskShowing;
    private boolean mIsStartProgress;
    private Boolean mHasCutout;

    private final Runnable mFadeOut = this::hide;

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = setProgress();
            if (mControlWrapper != null && mControlWrapper.isPlaying()) {
                // next update on the next whole second of the video, sooner when it plays faster
                float speed = mControlWrapper.getSpeed() > 0 ? mControlWrapper.getSpeed() : 1f;
                postDelayed(this, (long) ((1000 - position % 1000) / speed));
            } else {
                mIsStartProgress = false;
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** The controller's own layout, 0 for none. */
    public abstract int getLayoutId();

    public void initView() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    /** Joins the controller to the video view it controls and hands the wrapper to the components. */
    public void setMediaPlayer(VideoView videoView) {
        mControlWrapper = getControlWrapper(videoView, this);
        for (PlayerComponent component : mControlComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    /** The wrapper the components get; subclasses may hand a wrapper of their own. */
    public ControlWrapper getControlWrapper(VideoView videoView, BaseVideoController controller) {
        return new ControlWrapper(videoView, controller);
    }

    public void addControlComponent(PlayerComponent... components) {
        for (PlayerComponent component : components) {
            mControlComponents.put(component, true);
            if (mControlWrapper != null) {
                component.attach(mControlWrapper);
            }
            View view = component.getView();
            if (view != null && view.getParent() == null) {
                addView(view, 0);
            }
        }
    }

    public void removeControlComponent(PlayerComponent component) {
        mControlComponents.remove(component);
        View view = component.getView();
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (!mShowing) {
            mShowing = true;
            handleVisibilityChanged(true);
        }
        startFadeOut();
    }

    public void hide() {
        stopFadeOut();
        if (mShowing) {
            mShowing = false;
            handleVisibilityChanged(false);
        }
    }

    public void startFadeOut() {
        stopFadeOut();
        postDelayed(mFadeOut, DEFAULT_TIMEOUT_MS);
    }

    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    public void startProgress() {
        if (mIsStartProgress) {
            return;
        }
        mIsStartProgress = true;
        post(mShowProgress);
    }

    public void stopProgress() {
        if (!mIsStartProgress) {
            return;
        }
        removeCallbacks(mShowProgress);
        mIsStartProgress = false;
    }

    /** Tells every component the duration and position; returns the position. */
    protected int setProgress() {
        if (mControlWrapper == null) {
            return 0;
        }
        int position = (int) mControlWrapper.getCurrentPosition();
        int duration = (int) mControlWrapper.getDuration();
        for (PlayerComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.setProgress(duration, position);
        }
        return position;
    }

    /** Whether the controls are locked; a locked player takes no gestures. */
    public boolean isLocked() {
        return mIsLocked;
    }

    /** Whether the VIP mask covers the video now. */
    public void setMaskShowState(boolean isShow) {
        mMaskShowing = isShow;
    }

    /** Whether the screen has a cutout (notch) the controls must keep clear of. */
    public boolean hasCutout() {
        if (mHasCutout == null) {
            WindowInsets insets = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? getRootWindowInsets() : null;
            if (insets == null) {
                return false;
            }
            mHasCutout = insets.getDisplayCutout() != null;
        }
        return mHasCutout;
    }

    /**
     * The video's play state changed: the components hear it first; the controls then follow
     * (progress runs while playing, stops and hides when the video ends, fails or goes idle).
     */
    public void onPlayStateChanged(PlayerState playState) {
        for (PlayerComponent component : components()) {
            component.onPlayStateChanged(playState);
        }
        switch (playState) {
            case STATE_PLAYING:
                startProgress();
                break;
            case STATE_IDLE:
            case STATE_PLAYBACK_COMPLETED:
            case STATE_ERROR:
                stopProgress();
                hide();
                break;
            default:
                break;
        }
    }

    /** The player's screen state (normal, full or tiny) changed. */
    public void onPlayerStateChanged(PlayerState playerState) {
        for (PlayerComponent component : components()) {
            component.onPlayerStateChanged(playerState);
        }
    }

    private void handleVisibilityChanged(boolean isVisible) {
        for (PlayerComponent component : components()) {
            component.onVisibilityChanged(isVisible, null);
        }
    }

    private List<PlayerComponent> components() {
        return new ArrayList<>(mControlComponents.keySet());
    }
}
