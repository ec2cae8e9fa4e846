/*
 * Portrait video controller built on the gesture controller. It supplies its own layout, caches a
 * Lottie loading view from it, and can register the standard portrait components: error, prepare,
 * title, bottom bar and gesture views. onPlayStateChanged shows or hides the loading animation.
 * mIsBuffering carries buffering across calls, so states reported mid-buffer do not hide the
 * animation early. Each show starts an asset load tracked in mCompositionLoader, and each hide
 * marks that load as cancelled.
 */
package com.dradenor.sdk.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.component.portrait.BottomView;
import com.dradenor.sdk.player.base.component.portrait.ErrorView;
import com.dradenor.sdk.player.base.component.portrait.GestureView;
import com.dradenor.sdk.player.base.component.portrait.PrepareView;
import com.dradenor.sdk.player.base.component.portrait.TitleView;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.gesture.GestureVideoController;

import lottie.CompositionCallback;
import lottie.CompositionLoader;
import lottie.LottieComposition;

public class DefaultPortraitVideoController extends GestureVideoController {

    /**
     * Same asset as PrepareView's default loading path. This controller always loads this asset
     * and has no setter for it.
     */
    public static final String LOADING_ASSET_FILE_PATH = "anim/video_list_loading.json";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from BUFFERING until the next BUFFERED or ERROR. While true, PLAYING, PAUSED and
     * PREPARED leave the loading view shown.
     */
    private boolean mIsBuffering;
    private LottieAnimationView mLoadingProgress;
    private CompositionLoader mCompositionLoader;

    public DefaultPortraitVideoController(@NonNull Context context) {
        this(context, null);
    }

    public DefaultPortraitVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_view_default_portrait_video_controller;
    }

    /**
     * The base setup runs first, then the loading view is cached. showLoading and hideLoading use
     * mLoadingProgress without a null check, so this lookup must happen before any play state
     * arrives.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        mLoadingProgress = findViewById(R.id.loading);
    }

    /**
     * Nothing in this class calls this method, so a caller that wants the default components must
     * invoke it. The gesture view is registered together with the adapter component it exposes.
     */
    public void addDefaultControlComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ErrorView errorView = new ErrorView(getContext());
        PrepareView prepareView = new PrepareView(getContext());
        TitleView titleView = new TitleView(getContext());//标题栏

        addControlComponent(errorView, prepareView, titleView);

        addControlComponent(new BottomView(getContext()));//底部控制器

        GestureView gestureView = new GestureView(getContext());//滑动控制视图
        addControlComponent(gestureView, gestureView.getGestureAdapterComponent());
    }

    /**
     * After the base class handles the change, this class acts only on PLAYER_NORMAL: it resets
     * the controller's layout params to fill the parent in both directions. Other states change
     * nothing here.
     */
    @Override
    public void onPlayerStateChanged(PlayerState playerState) {
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 33411, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPlayerStateChanged(playerState);
        switch (playerState) {
            case PLAYER_NORMAL:
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                break;
        }
    }

    /**
     * The base class is notified first. For example, BUFFERING shows the loading view and sets
     * mIsBuffering; a PLAYING that arrives next sees the flag and leaves the view shown; BUFFERED
     * then clears the flag and hides it. ERROR also clears the flag, so a later PLAYING can hide
     * the view again.
     */
    @Override
    public void onPlayStateChanged(PlayerState playState) {
        if (PatchProxy.proxy(new Object[]{playState}, this, changeQuickRedirect, false, 33412, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPlayStateChanged(playState);
        switch (playState) {
            case STATE_IDLE:
            case STATE_PLAYBACK_COMPLETED:
                hideLoading();
                break;
            case STATE_PREPARING:
                showLoading();
                break;
            case STATE_PLAYING:
            case STATE_PAUSED:
            case STATE_PREPARED:
                if (!mIsBuffering) {
                    hideLoading();
                }
                break;
            case STATE_ERROR:
                hideLoading();
                mIsBuffering = false;
                break;
            case STATE_BUFFERING:
                showLoading();
                mIsBuffering = true;
                break;
            case STATE_BUFFERED:
                mIsBuffering = false;
                hideLoading();
                break;
        }
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is made visible before the asset load starts, so it is already shown when the
        // composition arrives and plays.
        mLoadingProgress.setVisibility(VISIBLE);
        showLoadingAnim();
    }

    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLoadingProgress.setVisibility(GONE);
        cancleLoadingAnim();
    }

    private void cancleLoadingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Casts the loader to LoadTask to set its cancelled field, which relies on loadFromAsset
        // returning a LoadTask; otherwise the cast throws ClassCastException. When no load has
        // started yet, nothing is marked.
        if (mCompositionLoader != null) {
            ((LottieComposition.Factory.LoadTask) mCompositionLoader).cancelled = true;
        }
    }

    private void showLoadingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLoadingProgress == null) {
            return;
        }
        // Each call adds another animator listener and starts a new load. mCompositionLoader then
        // points only at the newest load, so earlier loads cannot be marked cancelled from here.
        mLoadingProgress.addAnimatorListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33418, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33417, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                // When the animation ends, the current load is also marked cancelled.
                if (mCompositionLoader != null) {
                    ((LottieComposition.Factory.LoadTask) mCompositionLoader).cancelled = true;
                }
            }
        });
        mCompositionLoader = LottieComposition.Factory.loadFromAsset(getContext(), LOADING_ASSET_FILE_PATH, new CompositionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onCompositionLoaded(LottieComposition composition) {
                if (PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 33419, new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                    return;
                }
                //设置无限循环
                mLoadingProgress.setRepeatCount(-1);
                // The composition must be set before playAnimation so the view has frames to play.
                mLoadingProgress.setComposition(composition);
                mLoadingProgress.playAnimation();
            }
        });
    }
}
