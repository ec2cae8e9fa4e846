/*
 * Cover overlay for the video player that follows play state. Idle shows the cover with neither
 * the animation nor the play button, and preparing shows it with a loading animation. It hides
 * once playing, buffering, pausing, completion or an error is reported, and a start abort shows it
 * with a confirm dialog. The controller given through attach is started from two places, the play
 * button and the dialog's right button. The back button finishes the hosting activity, and the
 * loading animation is a Lottie asset loaded asynchronously from a configurable path.
 */
package com.dradenor.sdk.player.ui.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.BottomMarginDialogBuilder;
import app.dialog.ToastUtil;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.base.videoview.PlayerFlags;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;

import util.ComponentVisibility;
import util.TimeUtils;

/**
 * 视讲封面
 */
public class PrepareView extends FrameLayout
        implements PlayerComponent, View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView mBack;
    private ImageView mStartPlay;
    private LottieAnimationView mLoading;
    /**
     * Used to inflate the layout, read strings and assets, and finish the host when it is itself
     * an Activity.
     */
    private Context mContext;
    /**
     * Null until attach is called; the play button and the dialog's right button both call start
     * on it, so attach must happen before either can be pressed.
     */
    private ControlWrapper mControlWrapper;
    /**
     * Created in the constructor and shared by showDialog and both dialog buttons, which dismiss
     * through it.
     */
    private ToastUtil mDialogUtil;
    //加载中的动画
    private Cancellable mCompositionLoader;
    //可配置。默认值为anim/video_list_loading.json
    private String mLoadingAssetFilePath;

    public PrepareView(@NonNull Context context) {
        this(context, null);
    }

    public PrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mContext is set before initView because inflation reads it.
        mContext = context;
        mDialogUtil = new ToastUtil();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33959,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates with this view as the attached parent, so the lookups below find the views
        // among this view's children.
        LayoutInflater.from(mContext).inflate(2131493506, this, true);
        mBack = findViewById(2131297560);
        mBack.setOnClickListener(this);
        mStartPlay = findViewById(2131299306);
        mStartPlay.setOnClickListener(this);
        mLoading = findViewById(2131298491);
        // This is the default path; setLoadingAssetFilePath can replace it, and the new value is
        // read at the next preparing state.
        mLoadingAssetFilePath = "anim/video_list_loading.json";
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 取消加载动画
     */
    private void cancleLoadingAnim() {
        // Cancels only the pending asset load, not an animation that is already playing, which is
        // why the idle case also hides the loading view.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33963,
                new Class[0], Void.TYPE).isSupported
                && mCompositionLoader != null) {
            mCompositionLoader.cancel();
        }
    }

    //加载中的动画路径
    public void setLoadingAssetFilePath(String loadingAssetFilePath) {
        if (PatchProxy.proxy(new Object[]{loadingAssetFilePath}, this, changeQuickRedirect,
                false, 33961, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input keeps the current path instead of clearing it.
        if (TextUtils.isEmpty(loadingAssetFilePath)) {
            return;
        }
        mLoadingAssetFilePath = loadingAssetFilePath;
    }

    /**
     * 根据播放状态切换封面的显示
     */
    @Override
    public void onPlayStateChanged(PlayerState playState) {
        if (PatchProxy.proxy(new Object[]{playState}, this, changeQuickRedirect, false, 33960,
                new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (playState) {
            case STATE_IDLE:
                setVisibility(View.VISIBLE);
                // Keeps the cover above its siblings in the parent.
                bringToFront();
                //取消加载动画
                mLoading.setVisibility(View.GONE);
                cancleLoadingAnim();
                //播放按钮隐藏
                mStartPlay.setVisibility(GONE);
                break;
            // Every active or terminal state hides the whole cover and the back button, so the
            // next preparing state must show both again.
            case STATE_PLAYING:
            case STATE_PLAYBACK_COMPLETED:
            case STATE_RENDERING_START:
            case STATE_PAUSED:
            case STATE_BUFFERED:
            case STATE_ERROR:
            case STATE_BUFFERING: {
                mBack.setVisibility(GONE);
                setVisibility(GONE);
            }
            break;
            case STATE_PREPARING:
                bringToFront();
                setVisibility(View.VISIBLE);
                //加载动画显示，隐藏播放按钮
                mLoading.setVisibility(View.VISIBLE);
                mStartPlay.setVisibility(GONE);
                //延迟展示关闭按钮
                mBack.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                33966, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        mBack.setVisibility(View.VISIBLE);
                    }
                }, 800L);
                // Starts the asynchronous asset load; the animation begins playing in the loaded
                // callback.
                showLoadingAnim();
                break;
            // Shows the cover and back button and asks through the dialog; its buttons then either
            // show the play button or start playback.
            case STATE_START_ABORT:
                setVisibility(View.VISIBLE);
                mBack.setVisibility(View.VISIBLE);
                showDialog();
                break;
            default:
                break;
        }

    }

    /*************************************统一样式视讲弹窗,加载动画**********************************************/
    private void showLoadingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33962,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLoading != null) {
            // With infinite repeat the animation does not end by itself; when it is stopped, this
            // listener also cancels any pending asset load.
            mLoading.addAnimatorListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect,
                            false, 33968, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationStart(animation);
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect,
                            false, 33967, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animation);
                    if (mCompositionLoader != null) {
                        mCompositionLoader.cancel();
                    }
                }
            });

            // The returned handle is kept so that cancleLoadingAnim and the end listener can
            // cancel the load before the callback runs.
            mCompositionLoader = LottieComposition.Factory.fromAssetFileName(mContext, mLoadingAssetFilePath,
                    new OnCompositionLoadedListener(){
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void onCompositionLoaded(LottieComposition composition) {
                            if (PatchProxy.proxy(new Object[]{composition}, this,
                                    changeQuickRedirect, false, 33969,
                                    new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The repeat count is set before playAnimation so that the loop runs
                            // until it is stopped.
                            mLoading.setRepeatCount(ValueAnimator.INFINITE);
                            mLoading.setComposition(composition);
                            mLoading.playAnimation();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33965,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == null) {
            return;
        }
        // The play button starts through the controller set by attach and then hides itself.
        if (v.getId() == 2131299306) {
            mControlWrapper.start();
            ComponentVisibility.hide(mStartPlay);
        } else if (v.getId() == 2131297560) {
            // The back button finishes the host only when the context is itself an Activity;
            // showDialog, by contrast, looks the activity up from the context.
            if (mContext != null && mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }

    /*************************************统一样式视讲弹窗功能**********************************************/
    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33964,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns quietly when no running activity is found, since a dialog needs a live activity
        // window.
        Activity activity = TimeUtils.findActivity(mContext);
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (mDialogUtil == null) {
            return;
        }
        // Uses the found activity, so a wrapped context also works.
        BottomMarginDialogBuilder builder = mDialogUtil.bottomMarginDialog(activity);
        builder.title = mContext.getString(2131821117);
        builder.message = mContext.getString(2131821115);
        builder.positiveText = mContext.getString(2131821118);
        builder.negativeText = mContext.getString(2131821116);
        // Neither the back key nor a tap outside closes the dialog, so the user must pick one of
        // the two buttons.
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        // Both button callbacks dismiss through mDialogUtil, the same object that built the
        // dialog.
        builder.setButtonClickListener(buttonClickListener).create();
    }

    /**
     * The left button dismisses the dialog and shows the play button, leaving the cover up so the
     * user can start by hand. The right button dismisses it and starts at once.
     */
    private ToastUtil.ButtonClickListener buttonClickListener = new ToastUtil.ButtonClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void OnLeftButtonClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 33970, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mDialogUtil.dismissDialog();
            ComponentVisibility.show(mStartPlay);
        }

        @Override
        public final void OnRightButtonClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    33971, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mDialogUtil.dismissDialog();
            // The right button sets the global networkWarningDismissed flag before starting, so the start
            // is not aborted again for the same reason.
            PlayerFlags.networkWarningDismissed = true;
            mControlWrapper.start();
        }
    };

    /**
     * Lock, player state, visibility and progress events do not change the cover.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {}

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {}

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {}

    @Override
    public void setProgress(int duration, int position) {}
}
