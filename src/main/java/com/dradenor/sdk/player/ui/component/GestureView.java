/*
 * Turns gesture callbacks from the player controller into on-screen feedback: a centered icon,
 * percent text and progress bar for brightness and volume slides, and a looping 2x-speed animation
 * for as long as a long press is held. The layer starts GONE and is shown or hidden only by
 * onPlayStateChanged. attach must supply the ControlWrapper before slide or tap callbacks arrive,
 * because those call it without a null check. isLongClickConfirmed and mLastSpeed carry state from
 * a long press to its release and to later slides. Each feedback path also sends a PlayerReporter
 * event once a video bean has been set.
 */
package com.dradenor.sdk.player.ui.component;

import com.dradenor.sdk.player.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlLayer;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.widget.SecureLottieAnimationView;

import app.player.util.PlayerReporter;
import app.view2.ComponentVisibility;

/**
 * 手势控制部分
 */

public class GestureView extends FrameLayout implements ControlLayer {
    /**
     * Robust patch hook. Every PatchProxy.proxy call below passes it with a per-method id. When
     * the result reports isSupported, patched code has already run and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Asset folder used to resolve the images of the 2x-speed animation. It pairs with the JSON
     * path below and both are passed to showLottieAnim together.
     */
    private static final String VIDEO_SPEED_2X_IMAGE_FOLDER_PATH = "anim/video_speed_2x/images";
    private static final String VIDEO_SPEED_2X_DATA_PATH = "anim/video_speed_2x/data.json";
    private ImageView mIcon;
    private ProgressBar mProgressPercent;
    private TextView mTextPercent;
    private LinearLayout mCenterContainer;
    private ControlWrapper mControlWrapper;
    private LinearLayout mSpeedCenterContainer;
    private SecureLottieAnimationView mSpeedLottieView;
    /**
     * True from a confirmed long press until its release. While it is true, onStartSlide does not
     * show the controls.
     */
    private boolean isLongClickConfirmed;
    /**
     * Speed captured when a long press is confirmed and restored on release. It starts at 1.0, and
     * any value of zero or below is replaced with 1.0 before it is restored.
     */
    private float mLastSpeed = 1.0f;
    /**
     * Optional. While it is null, no PlayerReporter events are sent from this layer.
     */
    private MultipleVideoBean mVideoBean;

    public GestureView(@NonNull Context context) {
        this(context, null);
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Starts GONE and inflates with attachToRoot true, so the layout's views become children of
     * this FrameLayout and findViewById can reach them directly.
     */
    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33915, new Class[0], void.class).isSupported) {
            setVisibility(GONE);

            LayoutInflater.from(getContext()).inflate(R.layout.module_player_gesture_control_view, this, true);
            mIcon = findViewById(R.id.center_icon);
            mProgressPercent = findViewById(R.id.volume_progress);
            mTextPercent = findViewById(R.id.tv_volume);
            mCenterContainer = findViewById(R.id.center_container);

            mSpeedCenterContainer = findViewById(R.id.speed_center_container);
            mSpeedLottieView = findViewById(R.id.speed_lottie);
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(PlayerState playState) {
        if (PatchProxy.proxy(new Object[]{playState}, this, changeQuickRedirect, false, 33923, new Class[]{PlayerState.class}, void.class).isSupported) {
            return;
        }

        // Any state outside these six makes the layer VISIBLE. These six hide it, so none of its
        // feedback is drawn before preparation is done or after an error or completion.
        if (playState != PlayerState.STATE_IDLE
                && playState != PlayerState.STATE_START_ABORT
                && playState != PlayerState.STATE_PREPARING
                && playState != PlayerState.STATE_PREPARED
                && playState != PlayerState.STATE_ERROR
                && playState != PlayerState.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
            return;
        }
        setVisibility(GONE);
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public boolean onPositionChange(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 33918, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Position changes only hide the progress bar, and the method returns true whatever the
        // position.
        mProgressPercent.setVisibility(GONE);
        return true;
    }

    @Override
    public void onStartSlide(boolean isLeftScreen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLeftScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33916, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        // Only a left-screen slide shows the controls and stops their auto fade, and not while a
        // long press is confirmed. onStopSlide restarts the fade for the same side.
        if (!isLeftScreen || isLongClickConfirmed) {
            return;
        }

        mControlWrapper.show();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopSlide(boolean isLeftScreen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLeftScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33917, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        // Fades the center box to alpha 0 over 300 ms, then sets it GONE in the end listener. The
        // brightness and volume handlers set alpha back to 1 when they show it again.
        if (ComponentVisibility.isViewVisible(mCenterContainer)) {
            mCenterContainer.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33927, new Class[]{Animator.class}, void.class).isSupported) {
                        super.onAnimationEnd(animation);
                        mCenterContainer.setVisibility(View.GONE);
                    }
                }
            }).start();
        }

        // Undoes the stopFadeOut from onStartSlide, so the controls shown during a left slide
        // disappear again after it ends.
        if (isLeftScreen) {
            mControlWrapper.startFadeOut();
        }
    }

    @Override
    public void onLockStateChanged(boolean locked) {

    }

    @Override
    public void onScale(float deltaScale) {

    }

    @Override
    public void onSingleTapConfirmed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33921, new Class[0], void.class).isSupported) {
            mControlWrapper.toggleShowState();
        }
    }

    @Override
    public void onDoubleTap() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33922, new Class[0], void.class).isSupported) {
            mControlWrapper.handleDoubleTap();
        }
    }

    @Override
    public void onLongPressed(boolean confirm) {
        if (PatchProxy.proxy(new Object[]{new Byte(confirm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33924, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        // Recorded before the wrapper check, so the flag follows the press even when no wrapper is
        // attached.
        isLongClickConfirmed = confirm;

        if (mControlWrapper == null) {
            return;
        }

        //非播放状态不支持长按功能
        if (confirm && !mControlWrapper.isPlaying()) {
            // The speed is still captured, so the release branch sets the same speed back. For
            // example, paused at 1.5: the press records 1.5 and changes nothing, and the release
            // sets 1.5.
            mLastSpeed = mControlWrapper.getSpeed();
            return;
        }

        if (confirm) {
            if (mControlWrapper != null) {
                mControlWrapper.hide();
            }
            // Example: playing at 1.25, the press records 1.25 and sets 2.0, and the release
            // restores 1.25. If the speed is already 2.0, setSpeed is skipped and the release
            // restores 2.0.
            mLastSpeed = mControlWrapper.getSpeed();
            if (mLastSpeed != 2.0f) {
                mControlWrapper.setSpeed(2f);
            }

            if (mSpeedCenterContainer != null) {
                mSpeedCenterContainer.setVisibility(View.VISIBLE);
                // Alpha must be reset because the release branch leaves this container faded to 0.
                mSpeedCenterContainer.setAlpha(1f);
                if (mSpeedLottieView != null) {
                    showLottieAnim(getContext(), VIDEO_SPEED_2X_DATA_PATH, VIDEO_SPEED_2X_IMAGE_FOLDER_PATH, mSpeedLottieView);
                }
            }
            if (mVideoBean != null) {
                PlayerReporter.reportVideoInfo("PlayerSDK_Function_LongPress", mVideoBean);
            }

        } else {
            // Guards against a zero or negative value from getSpeed, so playback is never restored
            // to a non-positive speed.
            if (mLastSpeed <= 0) {
                mLastSpeed = 1.0f;
            }
            mControlWrapper.setSpeed(mLastSpeed);

            if (mSpeedCenterContainer != null) {
                // Same 300 ms fade-then-GONE pattern as the center box. The Lottie animation is
                // cancelled right away while the fade is still running.
                mSpeedCenterContainer.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33928, new Class[]{Animator.class}, void.class).isSupported) {
                            super.onAnimationEnd(animation);
                            mSpeedCenterContainer.setVisibility(View.GONE);
                        }
                    }
                }).start();
                if (mSpeedLottieView != null) {
                    cancelLottieAnim(mSpeedLottieView);
                }
            }
        }
    }

    @Override
    public void onBrightnessChange(int percent) {
        if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 33919, new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        // The show steps run only when the box is not already visible, so repeated change events
        // during one slide just update the icon, text and bar. Alpha is reset because onStopSlide
        // fades the box to 0.
        if (!ComponentVisibility.isViewVisible(mCenterContainer)) {
            mCenterContainer.setVisibility(View.VISIBLE);
            //显示时需要调用bringToFront, 保证GestureView执行动画能显示在所有视图顶层
            bringToFront();
            mCenterContainer.setAlpha(1f);
        }
        mProgressPercent.setVisibility(View.VISIBLE);
        mIcon.setImageResource(R.drawable.module_player_ic_brightness);
        // The same percent value drives both the label, for example "40%", and the progress bar.
        mTextPercent.setText(percent + "%");
        mProgressPercent.setProgress(percent);
        if (mVideoBean != null) {
            PlayerReporter.reportVideoInfo("PlayerSDK_Function_SlideLeft", mVideoBean);
        }
    }

    @Override
    public void onVolumeChange(int percent) {
        if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 33920, new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        if (!ComponentVisibility.isViewVisible(mCenterContainer)) {
            mCenterContainer.setVisibility(View.VISIBLE);
            //显示时需要调用bringToFront, 保证GestureView执行动画能显示在所有视图顶层
            bringToFront();
            mCenterContainer.setAlpha(1f);
        }
        mProgressPercent.setVisibility(View.VISIBLE);
        // A percent of zero or below shows the muted icon; any positive value shows the volume-up
        // icon.
        if (percent <= 0) {
            mIcon.setImageResource(R.drawable.module_player_ic_volume_off);
        } else {
            mIcon.setImageResource(R.drawable.module_player_ic_volume_up);
        }
        mTextPercent.setText(percent + "%");
        mProgressPercent.setProgress(percent);
        if (mVideoBean != null) {
            PlayerReporter.reportVideoInfo("PlayerSDK_Function_SlideRight", mVideoBean);
        }
    }

    /**
     * Loading is asynchronous: fromAsset parses the JSON and hands the result to
     * LottieCompositionListener, which binds it to the view and starts playback.
     */
    private void showLottieAnim(Context context, final String localJsonPath, final String imageAssetsFolder, final LottieAnimationView lottieAnimationView) {
        if (PatchProxy.proxy(new Object[]{context, localJsonPath, imageAssetsFolder, lottieAnimationView}, this, changeQuickRedirect, false, 33925, new Class[]{Context.class, String.class, String.class, LottieAnimationView.class}, void.class).isSupported) {
            return;
        }

        if (lottieAnimationView == null) {
            return;
        }

        LottieCompositionFactory.fromAsset(context, localJsonPath).addListener(new LottieCompositionListener(lottieAnimationView, imageAssetsFolder));
    }

    private void cancelLottieAnim(final LottieAnimationView lottieAnimationView) {
        if (PatchProxy.proxy(new Object[]{lottieAnimationView}, this, changeQuickRedirect, false, 33926, new Class[]{LottieAnimationView.class}, void.class).isSupported) {
            return;
        }

        // Cancels only a running animation; if loading has not finished, nothing is cancelled
        // here.
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
    }

    /**
     * Enables the analytics events for slides and long presses. Passing null turns them off again.
     */
    public void setMultipleVideoBean(MultipleVideoBean multipleVideoBean) {
        mVideoBean = multipleVideoBean;
    }

}
