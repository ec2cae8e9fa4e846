/*
 * Shows feedback overlays for gestures that the controller reports through ControlLayer. A center
 * panel with icon, percent text and progress bar covers volume and brightness, and a speed badge
 * with a looping Lottie animation covers long press. Visibility follows play state. Slide start
 * and stop call ControlWrapper to hold or resume the controller's fade-out. A long press saves the
 * current speed and its release restores it, so press and release are expected as a pair. Every
 * hook with logic first asks the Robust patch proxy and returns early if a patch handled the call.
 */
package com.dradenor.sdk.player.base.component;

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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlLayer;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.widget.SecureLottieAnimationView;

import app.view2.ComponentVisibility;

import com.airbnb.lottie.LottieCompositionFactory;

public class GestureView extends FrameLayout implements ControlLayer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView mIcon;

    private ProgressBar mProgressPercent;
    private ControlWrapper mControlWrapper;
    private TextView mTextPercent;
    private LinearLayout mCenterContainer;
    private SecureLottieAnimationView mSpeedLottieView;
    /**
     * Speed in effect before the current long press; it is restored on release, and it stays 1.0
     * if a release comes with no press before it.
     */
    private float mLastSpeed = 1.0f;
    private LinearLayout mSpeedCenterContainer;
    /**
     * Asset paths for the long-press badge: the JSON is loaded by showLottieAnim, and the folder
     * is where Lottie looks up images the JSON refers to.
     */
    private static final String VIDEO_SPEED_2X_DATA_PATH = "anim/video_speed_2x/data.json";
    private static final String VIDEO_SPEED_2X_IMAGE_FOLDER_PATH = "anim/video_speed_2x/images";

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

    private void initView() {
        // Same patch check as elsewhere: a handled call skips the real setup.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layer starts hidden and is first shown by onPlayStateChanged.
        setVisibility(View.GONE);
        // Inflating with attachToRoot true puts the layout's children under this FrameLayout,
        // which the findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.base_sdk_player_gesture_view, this, true);
        mIcon = findViewById(R.id.center_image);
        mProgressPercent = findViewById(R.id.progress_percent);
        mTextPercent = findViewById(R.id.text_percent);
        mCenterContainer = findViewById(R.id.center_container);
        mSpeedCenterContainer = findViewById(R.id.speed_center_container);
        mSpeedLottieView = findViewById(R.id.speed_lottie);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(PlayerState playerState) {
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 33184, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null state takes the same path as the default branch and shows the layer.
        if (playerState == null) {
            setVisibility(VISIBLE);
            return;
        }
        // The overlay is kept while playing, paused or buffering and hidden in every other listed
        // state; any state not listed falls to default and is shown.
        switch (playerState) {
            case STATE_IDLE: // 普通状态
            case STATE_START_ABORT:
            case STATE_PREPARING: // 正在准备
            case STATE_PREPARED: // 准备就绪
            case STATE_ERROR: // 播放出错
            case STATE_PLAYBACK_COMPLETED: // 播放完成
                setVisibility(GONE);
                break;
            case STATE_PLAYING: // 播放中
            case STATE_PAUSED: // 暂停播放
            case STATE_BUFFERING: // 播放缓冲中
            case STATE_BUFFERED: // 缓冲完成
            default:
                setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onScale(float scaleFactor) {
    }

    @Override
    public void onSingleTapConfirmed() {
    }

    @Override
    public void onDoubleTap() {
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Until this runs, mControlWrapper is null, and the slide callbacks and the long-press
        // release dereference it without a check.
        mControlWrapper = controlWrapper;
    }

    @Override
    public boolean onPositionChange(int pos) {
        // Hides only the progress bar and reports the change as handled; the icon and percent text
        // keep their last content.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 33181, new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        mProgressPercent.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onStartSlide(boolean isChangeSpeed) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChangeSpeed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33179, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a speed-changing slide shows the controller and stops its auto fade-out; other
        // slides leave it alone.
        if (isChangeSpeed) {
            mControlWrapper.show();
            mControlWrapper.stopFadeOut();
        }
    }

    @Override
    public void onStopSlide(boolean autoFadeOut) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoFadeOut ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33180, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The panel fades to alpha 0 over 300 ms and becomes GONE in the end callback; alpha stays
        // 0 until a volume or brightness change resets it.
        if (ComponentVisibility.isViewVisible(mCenterContainer)) {
            mCenterContainer.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33188, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animation);
                    mCenterContainer.setVisibility(View.GONE);
                }
            }).start();
        }
        // Resumes the controller's fade-out only when the caller asks, which pairs with
        // stopFadeOut in onStartSlide.
        if (autoFadeOut) {
            mControlWrapper.startFadeOut();
        }
    }

    @Override
    public void onVolumeChange(int percent) {
        if (PatchProxy.proxy(new Object[]{percent}, this, changeQuickRedirect, false, 33183, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the panel is hidden, it is made visible, raised above sibling layers, and set back
        // to alpha 1, because the fade-out leaves it at 0.
        if (!ComponentVisibility.isViewVisible(mCenterContainer)) {
            mCenterContainer.setVisibility(View.VISIBLE);
            bringToFront();
            mCenterContainer.setAlpha(1f);
        }
        mProgressPercent.setVisibility(View.VISIBLE);

        // A percent of 0 or less shows the mute icon. For example, 0 gives the mute icon with
        // "0%", and 35 gives the volume icon, "35%" and progress 35.
        if (percent <= 0) {
            mIcon.setImageResource(R.drawable.base_sdk_player_dradenor_no_voice);
        } else {
            mIcon.setImageResource(R.drawable.base_sdk_player_dradenor_volume);
        }

        mTextPercent.setText(percent + "%");
        mProgressPercent.setProgress(percent);
    }

    @Override
    public void onBrightnessChange(int percent) {
        if (PatchProxy.proxy(new Object[]{percent}, this, changeQuickRedirect, false, 33182, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 从不显示到显示
        if (!ComponentVisibility.isViewVisible(mCenterContainer)) {
            mCenterContainer.setVisibility(View.VISIBLE);
            bringToFront();
            mCenterContainer.setAlpha(1f);
        }

        mProgressPercent.setVisibility(View.VISIBLE);

        // Brightness uses a single icon whatever the percent; text and bar work as in
        // onVolumeChange.
        mIcon.setImageResource(R.drawable.base_sdk_player_dradenor_bright);
        mTextPercent.setText(percent + "%");
        mProgressPercent.setProgress(percent);
    }

    @Override
    public void onLongPressed(boolean isLongPressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLongPressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33185, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While playback is not running, both press and release are ignored; a null wrapper passes
        // this check.
        if (mControlWrapper != null && !mControlWrapper.isPlaying()) {
            return;
        }
        if (isLongPressed) {
            if (mControlWrapper != null) {
                mControlWrapper.hide();
            }
            // For example, at speed 1.5 a press saves 1.5 and switches to 2.0, and the release
            // sets 1.5 again; at 2.0 already, no set call is made.
            mLastSpeed = mControlWrapper.getSpeed();
            if (mLastSpeed != 2.0f) {
                mControlWrapper.setSpeed(2.0f);
            }
            if (mSpeedCenterContainer != null) {
                mSpeedCenterContainer.setVisibility(VISIBLE);
                mSpeedCenterContainer.setAlpha(1);
                if (mSpeedLottieView != null) {
                    // Each press starts a fresh asynchronous asset load, and its listener starts
                    // the loop when the composition arrives.
                    showLottieAnim(getContext(), VIDEO_SPEED_2X_DATA_PATH, VIDEO_SPEED_2X_IMAGE_FOLDER_PATH, mSpeedLottieView);
                }
            }
        } else {
            mControlWrapper.setSpeed(mLastSpeed);
            if (mSpeedCenterContainer != null) {
                // The badge fades over 300 ms and becomes GONE when the fade ends; the Lottie loop
                // is cancelled right away rather than after the fade.
                mSpeedCenterContainer.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33189, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationEnd(animation);
                        mSpeedCenterContainer.setVisibility(GONE);
                    }
                }).start();
                if (mSpeedLottieView != null) {
                    cancelLottieAnim(mSpeedLottieView);
                }
            }
        }
    }

    /**
     * A null view is ignored. fromAsset loads asynchronously, and CompositionLoadListener sets the
     * composition, the image folder and infinite repeat, then plays.
     */
    private void showLottieAnim(Context context, String jsonUrl, String imgFileDir, LottieAnimationView lottieAnimView) {
        if (PatchProxy.proxy(new Object[]{context, jsonUrl, imgFileDir, lottieAnimView}, this, changeQuickRedirect, false, 33186, new Class[]{Context.class, String.class, String.class, LottieAnimationView.class}, Void.TYPE).isSupported || lottieAnimView == null) {
            return;
        }
        LottieCompositionFactory.fromAsset(context, jsonUrl).addListener(new CompositionLoadListener(lottieAnimView, imgFileDir));
    }

    private void cancelLottieAnim(LottieAnimationView lottieAnimView) {
        // Cancels only a view that is currently animating; a load still in flight is not stopped
        // here and will start playback when it completes.
        if (PatchProxy.proxy(new Object[]{lottieAnimView}, this, changeQuickRedirect, false, 33187, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported || lottieAnimView == null || !lottieAnimView.isAnimating()) {
            return;
        }
        lottieAnimView.cancelAnimation();
    }
}
