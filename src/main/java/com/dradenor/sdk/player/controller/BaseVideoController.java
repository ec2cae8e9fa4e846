package com.dradenor.sdk.player.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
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
    /** How long shown controls stay before they hide by themselves. */
    private int mDismissTimeout = DEFAULT_TIMEOUT_MS;
    /** Whether turning the device turns the player (to landscape full screen and back). */
    private boolean mEnableOrientation;
    /** Whether turning the device to landscape also enters full screen from the normal size. */
    private boolean mEnableInNormal;
    private OrientationEventListener mOrientationListener;
    /** The orientation last requested from the device's turn, -1 before any. */
    private int mRequestedOrientation = -1;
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
        postDelayed(mFadeOut, mDismissTimeout);
    }

    public int getDismissTimeout() {
        return mDismissTimeout;
    }

    public void setDismissTimeout(int dismissTimeout) {
        mDismissTimeout = dismissTimeout;
    }

    public boolean getEnableInNormal() {
        return mEnableInNormal;
    }

    public void setEnableInNormal(boolean enableInNormal) {
        mEnableInNormal = enableInNormal;
    }

    public boolean getEnableOrientation() {
        return mEnableOrientation;
    }

    /** Starts or stops following the device's turns; they are followed only while attached. */
    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
        if (enableOrientation && mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    onDeviceOrientationChanged(degrees);
                }
            };
        }
        if (mOrientationListener != null) {
            if (enableOrientation && isAttachedToWindow()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mEnableOrientation && mOrientationListener != null) {
            mOrientationListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    /**
     * The device turned to degrees (0 upright, 90 turned right, 270 turned left): upright asks the
     * page for portrait; turned sideways asks for that landscape and lets the player take the
     * screen, from the normal size only with enableInNormal. Locked controls keep the orientation.
     */
    protected void onDeviceOrientationChanged(int degrees) {
        if (!mEnableOrientation || mIsLocked || degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        Activity activity = util.TimeUtils.findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int target;
        if (degrees >= 340 || degrees <= 20) {
            target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees >= 260 && degrees <= 280) {
            target = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (degrees >= 80 && degrees <= 100) {
            target = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            return;
        }
        if (target == mRequestedOrientation) {
            return;
        }
        if (target != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mControlWrapper != null
                && !mControlWrapper.isFullScreen()) {
            if (!mEnableInNormal) {
                return;
            }
            mControlWrapper.startFullScreen();
        }
        mRequestedOrientation = target;
        activity.setRequestedOrientation(target);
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
        onVisibilityChanged(isVisible, null);
    }

    /** The controls were shown or hidden (after the components were told); for subclasses. */
    protected void onVisibilityChanged(boolean isVisible, android.view.animation.Animation anim) {
    }

    /** Whether the controller took a back press; the base takes none. */
    public boolean onBackPressed() {
        return false;
    }

    private List<PlayerComponent> components() {
        return new ArrayList<>(mControlComponents.keySet());
    }
}
