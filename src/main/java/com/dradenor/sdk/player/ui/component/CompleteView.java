/*
 * Completion overlay for the player: it stays hidden until playback reports completion, then shows
 * replay, close and feedback controls over the video unless a mask component claims the end. The
 * controller attaches a ControlWrapper, which the overlay later reads for position, video size,
 * cutout and full-screen state, and calls to replay. A separately added DeviceInfoView shows time
 * and network, and its battery receiver follows window attachment. updateUIData picks between an
 * embedded web page with a small replay button and a full-screen replay block, based on the video
 * bean set beforehand.
 */
package com.dradenor.sdk.player.ui.component;

import com.dradenor.sdk.player.R;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.ToastUtil;
import app.player.util.PlayerReporter;
import app.video.VideoIdentityUtils;
import app.video.VideoLayoutUtil;
import app.video.WebViewBinder;
import app.view2.ComponentVisibility;
import app.view2.DensityUtils;
import util.TimeUtils;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.component.deviceinfo.DeviceInfoView;
import com.dradenor.sdk.player.ui.component.mask.MaskComponent;
import com.dradenor.parent.common.video.LifeCycleCacheHybridWebView;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;

import state.StateListener;

public class CompleteView extends FrameLayout implements PlayerComponent, LayoutSizeAware, View.OnClickListener, StateListener {
    /**
     * Each method below first offers its call to PatchProxy with this field and a method number,
     * and skips its own body when the proxy reports the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MaskComponent mMaskViewProxy;
    private ControlWrapper mControlWrapper;
    private DeviceInfoView mDeviceInfoView;
    private LinearLayout mTitleContainer;
    private LifeCycleCacheHybridWebView mWebView;
    private LinearLayout mLLFullScreenReplay;
    private MultipleVideoBean mVideoBean;
    private FullScreenWebView mFullScreenWebView;
    private LinearLayout mLLReport;
    private LinearLayout mLLReplay;
    private ImageView mBackPlayer;

    /**
     * When set, a tap on the close button goes to this controller instead of finishing the
     * activity.
     */
    private FeedbackPromptController mBackComponent;

    public CompleteView(@NonNull Context context) {
        this(context, null);
    }

    public CompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Starts GONE so nothing shows until completion is reported; clickable so taps on the overlay
     * are consumed here rather than reaching views beneath.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setClickable(true);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.player_view_complete_layout, this, true);
        mTitleContainer = (LinearLayout) findViewById(R.id.player_ll_title_container);
        mWebView = findViewById(R.id.player_web_view);
        WebViewBinder.bind(mWebView);
        // The cast requires the hosting context to be a ZybBaseActivity; any other context throws
        // ClassCastException during construction.
        WebViewBinder.bindActivity((ZybBaseActivity) getContext(), mWebView);
        mLLFullScreenReplay = findViewById(R.id.player_ll_full_screen_replay);
        this.findViewById(R.id.player_tv_full_screen_replay).setOnClickListener(this);
        mBackPlayer = findViewById(R.id.player_iv_close);
        mBackPlayer.setOnClickListener(this);
        mLLReport = findViewById(R.id.player_ll_feedback);
        mLLReport.setOnClickListener(this);
        // The normal replay button gets its click listener only in updateUIData, and only when the
        // web page is shown.
        mLLReplay = findViewById(R.id.player_ll_normal_replay);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        if (PatchProxy.proxy(new Object[]{controlWrapper}, this, changeQuickRedirect, false, 33821, new Class[]{ControlWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        // A DeviceInfoView added before this call is attached to the wrapper here; one added later
        // through addDeviceInfoView is not attached by this method.
        if (mDeviceInfoView != null) {
            mDeviceInfoView.attach(controlWrapper);
        }
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(PlayerState playerState) {
        if (!PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 33822, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            // At rendering start the wrapper can report the video size, so margins are recomputed
            // from it.
            if (playerState == PlayerState.STATE_RENDERING_START) {
                updateLayoutParamsBaseVideoSize();
                return;
            }
            if (playerState == PlayerState.STATE_PLAYBACK_COMPLETED) {
                // If the mask is already shown, or its trigger matches the current position (cast
                // to int), the mask owns the end screen and the overlay is left unchanged. attach
                // must have run before completion, since the wrapper is read here.
                if (mMaskViewProxy != null && (mMaskViewProxy.maskShown || mMaskViewProxy.checkMaskTrigger((int) mControlWrapper.getCurrentPosition()))) {
                    return;
                }
                setVisibility(VISIBLE);
                // Close shows only in full screen; onPlayerStateChanged keeps it in step
                // afterwards.
                mBackPlayer.setVisibility(mControlWrapper.isFullScreen() ? VISIBLE : GONE);
                if (mDeviceInfoView != null) {
                    mDeviceInfoView.updateSysTime();
                    mDeviceInfoView.updateNetType();
                }
                // Raises the overlay above sibling components so it draws on top of them.
                bringToFront();
            } else {
                // Any other playback state hides the overlay, so a replay or a new start clears
                // it.
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLocked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33826, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The clock is refreshed only when the controls are unlocked.
        if (!isLocked && mDeviceInfoView != null) {
            mDeviceInfoView.updateSysTime();
        }
    }

    public void addDeviceInfoView(DeviceInfoView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33827, new Class[]{DeviceInfoView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is ignored and any earlier view kept. The view is removed from its current parent
        // first, since a view with a parent cannot be added again, then placed at index 0 so it
        // leads the title row.
        if (view != null) {
            this.mDeviceInfoView = view;
            ComponentVisibility.removeFromParent(view);
            mTitleContainer.addView(view, 0, new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Margin is the side offset VideoLayoutUtil derives from the video size and cutout, plus
        // 16 dp; for example, an offset of 40 px where 16 dp is 48 px gives 88 px on each side.
        // Requires an attached wrapper.
        int marginOffset = VideoLayoutUtil.computeOffset(getContext(), mControlWrapper.getVideoSize(), mControlWrapper.hasCutout()) + DensityUtils.dpToPx(getContext(), 16.0F);
        VideoLayoutUtil.setHorizontalMargin(mTitleContainer, marginOffset, marginOffset);
        VideoLayoutUtil.setHorizontalMargin(mWebView, marginOffset, marginOffset);
        VideoLayoutUtil.setHorizontalMargin(mLLFullScreenReplay, marginOffset, marginOffset);
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 33825, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other player states leave the close button as it is.
        if (playerState == PlayerState.PLAYER_FULL_SCREEN) {
            mBackPlayer.setVisibility(VISIBLE);
        } else if (playerState == PlayerState.PLAYER_NORMAL) {
            mBackPlayer.setVisibility(GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // The battery receiver is registered only while this overlay is in a window, and
        // onDetachedFromWindow unregisters it.
        if (mDeviceInfoView != null) {
            mDeviceInfoView.registerBatteryReceiver();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (mDeviceInfoView != null) {
            mDeviceInfoView.unRegisterBatteryReceiver();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 33829, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // A configuration change such as rotation can change how large the video is drawn, so
        // margins are recomputed.
        updateLayoutParamsBaseVideoSize();
    }

    @Override
    public CacheHybridWebView getWebView() {
        return mWebView;
    }

    /**
     * Must be set before updateUIData, which returns early on null; the feedback click branch also
     * reads it.
     */
    public void setMultipleVideoBean(MultipleVideoBean videoBean) {
        mVideoBean = videoBean;
    }

    public void setFullScreenWebView(FullScreenWebView webView) {
        this.mFullScreenWebView = webView;
    }

    /**
     * An empty play-end mask URL leaves only the full-screen replay block; otherwise the web view
     * loads that URL beside the smaller replay button. The feedback entry then shows only for a
     * logged-in user with a feedback URL, reporting a show event on each call. Nothing changes
     * without a bean or a router from a_2.h.
     */
    public void updateUIData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoBean == null) {
            return;
        }
        IPlayerUIRouter router = (IPlayerUIRouter) androidx.collection.a_2.h(IPlayerUIRouter.class);
        if (router == null) {
            return;
        }

        if (TextUtils.isEmpty(mVideoBean.getPlayEndSvipMaskUrl())) {
            ComponentVisibility.hideView(mWebView);
            ComponentVisibility.hideView(mLLReplay);
            // Clearing the listener keeps the hidden button from triggering replay.
            mLLReplay.setOnClickListener(null);
            ComponentVisibility.showView(mLLFullScreenReplay);
        } else {
            ComponentVisibility.hideView(mLLFullScreenReplay);
            ComponentVisibility.showView(mWebView);
            ComponentVisibility.showView(mLLReplay);
            mLLReplay.setOnClickListener(this);
            mWebView.loadUrl(mVideoBean.getPlayEndSvipMaskUrl());
        }

        // Not logged in, an empty feedback URL or a null mLLReport all fall through to hiding the
        // entry.
        if (router.isLogin() && !TextUtils.isEmpty(mVideoBean.getFeedBackUrl())) {
            if (mLLReport != null) {
                ComponentVisibility.showView(mLLReport);
                if (mVideoBean != null) {
                    PlayerReporter.reportVideoInfo("PlayerSDK_Feedback_Comment_Show", mVideoBean);
                }
                return;
            }
        }
        ComponentVisibility.hideView(mLLReport);
    }

    public void setMaskViewProxy(MaskComponent proxy) {
        mMaskViewProxy = proxy;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33831, new Class[]{View.class}, Void.TYPE).isSupported || v == null) {
            return;
        }
        if (v.getId() == R.id.player_iv_close) {
            // A back component, if present, handles the close tap in place of finishing the
            // screen.
            if (mBackComponent != null) {
                mBackComponent.checkShowFeedback();
                return;
            }
            // Otherwise the activity behind this context is finished, unless it is null or already
            // finishing.
            Activity activity = TimeUtils.getActivity(getContext());
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } else if (v.getId() == R.id.player_ll_feedback) {
            // When hasFeedback returns false, a toast is shown and no page opens; otherwise the
            // feedback URL loads in the full-screen web view, if one was supplied.
            if (!VideoIdentityUtils.hasFeedback(mVideoBean.getVideoId(), mVideoBean.getTid())) {
                ToastUtil.show("该视频已提交反馈");
                return;
            }
            if (mFullScreenWebView != null) {
                mFullScreenWebView.showView();
                mFullScreenWebView.loadUrl(mVideoBean.getFeedBackUrl());
            }
        } else if (v.getId() == R.id.player_tv_full_screen_replay || v.getId() == R.id.player_ll_normal_replay) {
            // Both replay buttons restart playback through the wrapper, passing true.
            mControlWrapper.replay(true);
        }
    }

    /**
     * Passing null restores the default of finishing the activity when close is tapped.
     */
    public void setBackComponent(FeedbackPromptController backComponent) {
        this.mBackComponent = backComponent;
    }
}
