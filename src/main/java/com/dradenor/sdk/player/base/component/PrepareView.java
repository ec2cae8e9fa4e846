/*
 * Cover layer shown before playback: a thumbnail, a start button, a looping Lottie loading
 * animation while preparing, and a network-warning panel when a start is aborted.
 * onPlayStateChanged decides which children are visible, and clicks on the start button or the
 * warning's close button call ControlWrapper.start, so attach must run before any click. The
 * loading asset path can be swapped with setLoadingAssetFilePath, and showLoadingAnim reads it on
 * each preparation, so a change takes effect at the next preparing state.
 */
package com.dradenor.sdk.player.base.component;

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

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import app.view2.ComponentVisibility;

public class PrepareView extends FrameLayout implements PlayerComponent, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to a default in initView; it changes only through setLoadingAssetFilePath with a
     * non-empty path.
     */
    private String mLoadingAssetFilePath;
    private ControlWrapper mControlWrapper;
    private LottieAnimationView mLoading;
    private ImageView mStartPlay;
    private Context mContext;
    private ImageView mThumb;
    private FrameLayout mNetWarning;
    /**
     * Handle of the latest asynchronous composition load, used to cancel it when the loading
     * animation ends or in cancleLoadingAnim.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with attachToRoot true places the children under this layout so the lookups
        // below find them.
        LayoutInflater.from(mContext).inflate(R.layout.base_sdk_player_prepare_view, this, true);
        mThumb = findViewById(R.id.thumb);
        mStartPlay = findViewById(R.id.start_play);
        mStartPlay.setOnClickListener(this);
        mLoading = findViewById(R.id.lottie);
        mNetWarning = findViewById(R.id.netWarning);
        mLoadingAssetFilePath = "anim/video_list_loading.json";
        findViewById(R.id.netWarningClose).setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33197, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view is ignored; clicks on views other than the two registered ones fall through
        // both branches and do nothing.
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.start_play) {
            mControlWrapper.start();
            // Playback is requested first, and only then is the button hidden.
            ComponentVisibility.hideView(mStartPlay);
        } else if (v.getId() == R.id.netWarningClose) {
            mNetWarning.setVisibility(GONE);
            // networkWarningDismissed is set through the class name, so the flag is shared by all
            // players in the process and not only this view.
            PlayerFlags.networkWarningDismissed = true;
            mControlWrapper.start();
        }
    }

    @Override
    public void onPlayStateChanged(PlayerState playerState) {
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 33193, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-null state is required, because switching on a null enum throws
        // NullPointerException.
        switch (playerState) {
            case STATE_IDLE: // 普通状态
                setVisibility(VISIBLE);
                bringToFront();
                mLoading.setVisibility(GONE);
                mNetWarning.setVisibility(GONE);
                mStartPlay.setVisibility(VISIBLE);
                mThumb.setVisibility(VISIBLE);
                break;
            // An aborted start shows the warning above the other children and leaves their
            // visibility as it was.
            case STATE_START_ABORT:
                setVisibility(VISIBLE);
                mNetWarning.setVisibility(VISIBLE);
                mNetWarning.bringToFront();
                break;
            // Preparing hides the start button and warning and shows the loader; showLoadingAnim
            // starts a new asset load on each entry.
            case STATE_PREPARING: // 正在准备
                bringToFront();
                setVisibility(VISIBLE);
                mStartPlay.setVisibility(GONE);
                mNetWarning.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                showLoadingAnim();
                break;
            // Once playback begins, ends or fails, the whole cover is hidden.
            case STATE_PLAYING: // 播放中
            case STATE_PAUSED: // 暂停播放
            case STATE_ERROR: // 播放出错
            case STATE_BUFFERING: // 播放缓冲中
            case STATE_BUFFERED: // 缓冲完成
            case STATE_PLAYBACK_COMPLETED: // 播放完成
                setVisibility(GONE);
                break;
            // Prepared changes nothing, so the loader stays visible until a later state hides the
            // layer.
            case STATE_PREPARED: // 准备就绪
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

    public void setLoadingAssetFilePath(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 33194, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty path is ignored and the previous path is kept.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        this.mLoadingAssetFilePath = path;
    }

    private void showLoadingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33195, new Class[0], Void.TYPE).isSupported || mLoading == null) {
            return;
        }

        // A listener is added on each call. Its end callback cancels the pending load; with repeat
        // count -1 the animation never finishes by itself, so the end callback comes when the
        // animation is cancelled.
        mLoading.addAnimatorListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33198, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                if (mCompositionLoader != null) {
                    mCompositionLoader.cancel();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33199, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
            }

        });

        // The asset is loaded asynchronously and the returned handle is kept for cancelling. When
        // the composition arrives, the view loops it forever.
        mCompositionLoader = LottieComposition.Factory.fromAssetFileName(mContext, mLoadingAssetFilePath, new OnCompositionLoadedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 33200, new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The repeat count is set before the composition, so playback loops from its first
                // frame.
                mLoading.setRepeatCount(-1);
                mLoading.setComposition(composition);
                mLoading.playAnimation();
            }
        });
    }

    /**
     * Cancels only a load still pending; an animation already playing continues.
     */
    private void cancleLoadingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33196, new Class[0], Void.TYPE).isSupported || mCompositionLoader == null) {
            return;
        }
        mCompositionLoader.cancel();
    }
}
