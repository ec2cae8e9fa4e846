/*
 * Shows the cover layer over a video before playback: a thumbnail, a start button, a looping
 * Lottie loading animation, and a network warning with a continue button. A ControlWrapper passed
 * to attach receives start() from either button. onPlayStateChanged decides which of these
 * children, and the layer itself, are visible. The loading animation is loaded asynchronously from
 * mLoadingAssetFilePath, and the handle of that load is kept in mCompositionLoader so
 * cancelLoadingAnim can stop it. attach must run before any click reaches onClick, because both
 * buttons call mControlWrapper.start().
 */
package com.dradenor.sdk.player.base.component.portrait;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.videoview.PlayerFlags;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;

import app.view2.ComponentVisibility;
import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

/**
 * 准备播放界面
 */
public class PrepareView extends FrameLayout implements PlayerComponent, View.OnClickListener {
    /**
     * Every method below checks this first: when PatchProxy.proxy reports isSupported, the method
     * returns without running its own body. The inner listener classes each have their own field
     * of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ControlWrapper mControlWrapper;
    private ImageView mThumb;
    private ImageView mStartPlay;
    private LottieAnimationView mLoading;
    private FrameLayout mNetWarning;
    /**
     * showLoadingAnim reads this path each time it starts a load, so setLoadingAssetFilePath
     * affects only the next load, not one already running.
     */
    private String mLoadingAssetFilePath;
    /**
     * Handle of the most recent asset load. Each showLoadingAnim call replaces it, so cancel
     * reaches only the latest load.
     */
    private Cancellable mCompositionLoader;

    public PrepareView(@NonNull Context context) {
        this(context, null);
    }

    public PrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // attachToRoot is true, so the layout's children become children of this FrameLayout and
        // the findViewById calls below search them.
        LayoutInflater.from(mContext).inflate(R.layout.player_portrait_view, this, true);
        mThumb = findViewById(R.id.iv_thumb);
        mStartPlay = (ImageView) findViewById(R.id.start_play);
        mStartPlay.setOnClickListener(this);
        mLoading = findViewById(R.id.loading);
        mNetWarning = findViewById(R.id.net_warning_layout);
        //设置默认的LOADING ASSETS
        mLoadingAssetFilePath = "anim/video_list_loading.json";
        findViewById(R.id.tv_continue_play).setOnClickListener(this);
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
     * The layer ignores these callbacks; its visibility follows play state only.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    /**
     * Maps each play state to a set of visible views. For example, PREPARING shows the layer,
     * hides the start button and warning, and starts the loading animation, while the thumbnail
     * keeps its previous visibility. A later PLAYING, PAUSED, ERROR, BUFFERING, BUFFERED or
     * COMPLETED hides the whole layer and cancels the load. States with no case change nothing.
     */
    @Override
    public void onPlayStateChanged(PlayerState playState) {
        if (PatchProxy.proxy(new Object[]{playState}, this, changeQuickRedirect, false, 33223, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (playState) {
            case STATE_IDLE:
                setVisibility(VISIBLE);
                bringToFront();
                mNetWarning.setVisibility(GONE);
                mStartPlay.setVisibility(VISIBLE);
                mThumb.setVisibility(VISIBLE);
                cancelLoadingAnim();
                break;
            case STATE_PREPARING:
                bringToFront();
                setVisibility(VISIBLE);
                mStartPlay.setVisibility(GONE);
                mNetWarning.setVisibility(GONE);
                showLoadingAnim();
                break;
            case STATE_PLAYING:
            case STATE_PAUSED:
            case STATE_ERROR:
            case STATE_BUFFERING:
            case STATE_BUFFERED:
            case STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                cancelLoadingAnim();
                break;
            // Shows the network warning and raises it above the thumbnail and start button inside
            // this layer. Those two keep their previous visibility.
            case STATE_START_ABORT:
                setVisibility(VISIBLE);
                mNetWarning.setVisibility(VISIBLE);
                mNetWarning.bringToFront();
                cancelLoadingAnim();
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

    /**
     * Hides the animation view first, then cancels the pending load if one was started. When no
     * load exists yet, only the hide happens.
     */
    private void cancelLoadingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ComponentVisibility.hideView(mLoading);
        if (mCompositionLoader != null) {
            mCompositionLoader.cancel();
        }
    }

    /**
     * Returns early when the loading view is absent. Otherwise each call adds another animator
     * listener to mLoading and starts a fresh asset load; when that load completes, it sets the
     * composition and plays it.
     */
    private void showLoadingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33225, new Class[0], Void.TYPE).isSupported || mLoading == null) {
            return;
        }
        ComponentVisibility.showView(mLoading);
        mLoading.addAnimatorListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33229, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33228, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                // When the animation ends, a load still in flight is cancelled and does not
                // deliver its composition.
                if (mCompositionLoader != null) {
                    mCompositionLoader.cancel();
                }
            }
        });
        mCompositionLoader = LottieComposition.Factory.fromAssetFileName(mContext, mLoadingAssetFilePath, new OnCompositionLoadedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onCompositionLoaded(LottieComposition composition) {
                if (PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 33230, new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                    return;
                }
                //设置无限循环
                mLoading.setRepeatCount(-1);
                // The composition must be set before playAnimation so the view has frames to play.
                mLoading.setComposition(composition);
                mLoading.playAnimation();
            }
        });
    }

    public void setLoadingAssetFilePath(String loadingAssetFilePath) {
        if (PatchProxy.proxy(new Object[]{loadingAssetFilePath}, this, changeQuickRedirect, false, 33224, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty paths are ignored, so the previous path stays (initially the default set
        // in initView).
        if (TextUtils.isEmpty(loadingAssetFilePath)) {
            return;
        }
        mLoadingAssetFilePath = loadingAssetFilePath;
    }

    @Override
    public void onClick(View view) {
        // Null views are ignored. Ids other than the two buttons fall through with no effect.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33227, new Class[]{View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        if (view.getId() == R.id.start_play) {
            // The rest of the layer changes later, through onPlayStateChanged, as the player
            // reports its states.
            mControlWrapper.start();
            ComponentVisibility.hideView(mStartPlay);
            return;
        }
        if (view.getId() == R.id.tv_continue_play) {
            mNetWarning.setVisibility(GONE);
            // The flag is static, so the dismissal is visible to any code in the process that
            // reads PlayerFlags, not just to this view.
            PlayerFlags.networkWarningDismissed = true;
            mControlWrapper.start();
            return;
        }
    }
}
