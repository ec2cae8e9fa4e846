/*
 * Standard control overlay built on the gesture controller. It inflates its layout, turns on the
 * seek, brightness and volume gestures, and shows or hides a loading spinner on play-state events.
 * It gives the player a SegmentControlWrapper that carries the video bean, so the reported
 * duration comes from the bean and its category segments. The bean is copied into a wrapper only
 * when the wrapper is created, so setMultipleVideoBean must run before the player asks for one.
 */
package com.dradenor.sdk.player.ui.controller;

import com.dradenor.sdk.player.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.BaseVideoController;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.VideoView;
import com.dradenor.sdk.player.controller.gesture.GestureVideoController;
import com.dradenor.sdk.player.ui.component.CompleteView;
import com.dradenor.sdk.player.ui.component.ErrorView;
import com.dradenor.sdk.player.ui.component.GestureView;
import com.dradenor.sdk.player.ui.component.PrepareView;
import com.dradenor.sdk.player.ui.component.TitleView;
import com.dradenor.sdk.player.ui.component.bottom.BottomControlView;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

/**
 * 标准的VideoController，继承自{@link GestureVideoController}，
 * 如果不想用内置的手势操作，可以使用{@link com.dradenor.sdk.player.controller.BaseVideoController}
 * 自行实现手势逻辑
 */
public class StandardVideoController extends GestureVideoController {

    /**
     * Hot-patch hook checked by each PatchProxy.proxy call below. When the call reports
     * isSupported, the method skips its own body, returning the patch's result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until initView looks it up. onPlayStateChanged uses it for every state except
     * STATE_RENDERING_START and those that hit the default branch.
     */
    protected ProgressBar mLoadingProgress;
    /**
     * Read only in getControlWrapper. While it is null, new wrappers get no bean, and their
     * duration is the player's own.
     */
    private MultipleVideoBean mVideoBean;
    /**
     * Set on STATE_BUFFERING and cleared on STATE_BUFFERED, STATE_IDLE or STATE_PLAYBACK_COMPLETED, so the loading spinner stays up
     * across PLAYING, PAUSED or ERROR reports that arrive mid-buffer.
     */
    private boolean isBuffering;

    public StandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.standard_ui_video_controller;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34245, new Class[0], void.class).isSupported) {
            return;
        }
        super.initView();
        // The lookup comes after super.initView(), so the parent's setup runs first. The three
        // setters below turn on gestures inherited from GestureVideoController.
        mLoadingProgress = findViewById(R.id.loading);

        setCanChangePosition(true);
        setCanChangeBrightness(true);
        setCanChangeVolume(true);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(PlayerState playState) {
        if (PatchProxy.proxy(new Object[]{playState}, this, changeQuickRedirect, false, 34248, new Class[]{PlayerState.class}, void.class).isSupported) {
            return;
        }
        // The parent handles the state first. This override only toggles the spinner and calls
        // show() once rendering starts. For example, BUFFERING followed by PAUSED keeps the
        // spinner up because isBuffering is still true, and a later BUFFERED clears the flag and
        // hides it.
        super.onPlayStateChanged(playState);
        switch (playState) {
            default:
                return;
            case STATE_RENDERING_START:
                show();
                return;
            case STATE_IDLE:
            case STATE_PLAYBACK_COMPLETED:
                isBuffering = false;
                mLoadingProgress.setVisibility(GONE);
                return;
            case STATE_PLAYING:
            case STATE_PAUSED:
            case STATE_ERROR:
            case STATE_BUFFERED:
                // BUFFERED shares this branch, so it must clear the flag before the check below.
                // Otherwise the spinner would stay up after buffering ends.
                if (playState == PlayerState.STATE_BUFFERED) {
                    isBuffering = false;
                }
                if (!isBuffering) {
                    mLoadingProgress.setVisibility(GONE);
                    return;
                }
                return;
            // PREPARING shows the spinner without setting isBuffering, so the next PLAYING,
            // PAUSED, ERROR or BUFFERED report hides it.
            case STATE_PREPARING:
            case STATE_BUFFERING:
                mLoadingProgress.setVisibility(VISIBLE);
                if (playState == PlayerState.STATE_BUFFERING) {
                    isBuffering = true;
                    return;
                }
                return;
        }
    }

    @Override
    public boolean onBackPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34249, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onBackPressed();
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 34247, new Class[]{PlayerState.class}, void.class).isSupported) {
            return;
        }
        super.onPlayerStateChanged(playerState);
        // Only PLAYER_NORMAL gets extra handling here: the controller is made to fill its parent
        // in both directions. Other player states get only the parent's handling.
        switch (playerState) {
            default:
                return;
            case PLAYER_NORMAL:
                setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return;
        }
    }

    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public ControlWrapper getControlWrapper(VideoView videoView, BaseVideoController baseVideoController) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoView, baseVideoController}, this, changeQuickRedirect, false, 34250, new Class[]{VideoView.class, BaseVideoController.class}, ControlWrapper.class);
        if (result.isSupported) {
            return (ControlWrapper) result.result;
        }
        // Each call makes a new wrapper holding the bean reference present at that moment. A bean
        // set later does not reach wrappers already handed out.
        SegmentControlWrapper ctrl = new SegmentControlWrapper(videoView, baseVideoController);
        if (mVideoBean != null) {
            ctrl.videoBean = this.mVideoBean;
        }
        return ctrl;
    }

    public void setMultipleVideoBean(MultipleVideoBean videoBean) {
        this.mVideoBean = videoBean;
    }

    public void addDefaultControlComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34246, new Class[0], void.class).isSupported) {
            return;
        }
        // The complete, error, prepare and title views go in as one call. The bottom bar and then
        // the gesture view follow in separate calls, in that order.
        addControlComponent(new CompleteView(getContext()), new ErrorView(getContext()),
                new PrepareView(getContext()), new TitleView(getContext()));

        addControlComponent(new BottomControlView(getContext()));
        addControlComponent(new GestureView(getContext()));

    }
}
