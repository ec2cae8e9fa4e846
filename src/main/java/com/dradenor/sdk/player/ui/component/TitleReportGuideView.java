/*
 * A floating prompt over the player that appears once playback progress passes the video's
 * configured rate, is hidden again five seconds later, and opens the feedback URL in a shared
 * FullScreenWebView when tapped. The host supplies the web view and the bean through the setters
 * and the ControlWrapper through attach. setProgress drives showRateGuide, while play-state and
 * configuration changes hide the view or recompute its side margins from the video size. A
 * persisted preference flag keeps the prompt from appearing again after its first showing.
 */
package com.dradenor.sdk.player.ui.component;

import com.dradenor.sdk.player.R;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.ToastUtil;
import app.player.util.PlayerReporter;
import app.prefs.IntParser;
import com.baidu.homework.common.utils.PreferenceUtils;
import app.video.VideoIdentityUtils;
import app.video.VideoLayoutUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;

import com.baidu.homework.common.ui.util.DensityUtils;

public class TitleReportGuideView extends FrameLayout implements PlayerComponent, LayoutSizeAware {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplied by setFullScreenWebView; without it, a tap only reports the click and checks the
     * submission state.
     */
    private FullScreenWebView mFullScreenWebView;
    private RelativeLayout mGuideLayout;
    /**
     * Set by attach; updateLayoutParamsBaseVideoSize dereferences it, so attach must run before
     * rendering starts or the configuration changes.
     */
    private ControlWrapper mControlWrapper;
    private MultipleVideoBean mVideoBean;

    public TitleReportGuideView(@NonNull Context context) {
        this(context, null);
    }

    public TitleReportGuideView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleReportGuideView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts hidden; only showRateGuide makes it visible.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.ytssdk_view_title_report_view, this, true);
        mGuideLayout = (RelativeLayout) findViewById(R.id.ytssdk_guide_layout);
        mGuideLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33990, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is reported before any check, so it is counted even when the tap opens
                // nothing.
                MultipleVideoBean promptVideoBean = mVideoBean;
                if (promptVideoBean != null) {
                    PlayerReporter.reportVideoInfo("PlayerSDK_Feedback_Comment_Click", promptVideoBean);
                }

                // A video that already has feedback gets a toast saying so, and no page opens.
                if (mVideoBean != null && !VideoIdentityUtils.canSubmitFeedback(mVideoBean.getVideoId(),
                        mVideoBean.getTid())) {
                    ToastUtil.show("该视频已提交反馈");
                    return;
                }

                // Loads the bean's URL unchanged, without the query flags that
                // FeedbackPromptController adds.
                if (mFullScreenWebView != null && mVideoBean != null && !TextUtils.isEmpty(
                        mVideoBean.getFeedBackUrl())) {
                    mFullScreenWebView.showView();
                    mFullScreenWebView.loadUrl(mVideoBean.getFeedBackUrl());
                }
            }
        });
        // Adding 0.5f before the int cast rounds the pixel value to the nearest integer, e.g. 23.6
        // becomes 24; the guide then sits 8 dp below that margin.
        int topMargin = (int) (getResources().getDimension(R.dimen.ytssdk_video_layout_margin) + 0.5f);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) mGuideLayout.getLayoutParams();
        layoutParams.topMargin = topMargin + DensityUtils.dp2px(getContext(), 8);
        mGuideLayout.setLayoutParams(layoutParams);
    }

    private void showRateGuide(int duration, int position) {
        if (PatchProxy.proxy(new Object[]{duration, position}, this, changeQuickRedirect, false, 33987, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //当前视频播放进度大于配置中的百分比时，显示评分引导按钮
        if (mVideoBean != null && mVideoBean.getMemberType() == 0) {
            if (mVideoBean != null
                    && !TextUtils.isEmpty(mVideoBean.getFeedBackUrl())
                    && !PreferenceUtils.getBoolean(PlayerPreference.KEY_USER_RATE_GUIDE_SHOW)
                    && ((float) position * 1.0f / duration) > IntParser.parseRate(mVideoBean.getVideoRate())) {
                this.bringToFront();
                setVisibility(VISIBLE);
                // The guide is hidden 5000 ms after it appears.
                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33991, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        View view = TitleReportGuideView.this;
                        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
                        animator.setDuration(200);
                        animator.start();
                        view.setVisibility(GONE);
                    }
                }, 5000);
                // The key is not tied to a video, so once it is true, later progress ticks for any
                // video fail the check above and do nothing.
                PreferenceUtils.putBoolean(PlayerPreference.KEY_USER_RATE_GUIDE_SHOW, true);
                if (mVideoBean != null) {
                    PlayerReporter.reportVideoInfo("PlayerSDK_Feedback_Float_Show", mVideoBean);
                }
            }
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
    public void onPlayerStateChanged(PlayerState playState) {

    }

    @Override
    public void onPlayStateChanged(PlayerState playState) {
        if (PatchProxy.proxy(new Object[]{playState}, this, changeQuickRedirect, false, 33985, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (playState) {
            // Every state before rendering, plus abort, error and completion, hides the guide; any
            // other state leaves it as it is.
            case STATE_IDLE:
            case STATE_START_ABORT:
            case STATE_PREPARING:
            case STATE_PREPARED:
            case STATE_ERROR:
            case STATE_PLAYBACK_COMPLETED:
                setVisibility(View.GONE);
                break;
            case STATE_RENDERING_START:
                // Margins are refitted when rendering starts, using the wrapper's video size.
                updateLayoutParamsBaseVideoSize();
                break;
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    public void setFullScreenWebView(FullScreenWebView fullScreenWebView) {
        mFullScreenWebView = fullScreenWebView;
    }

    public void setMultipleVideoBean(MultipleVideoBean videoBean) {
        mVideoBean = videoBean;
    }

    @Override
    public void setProgress(int duration, int position) {
        if (PatchProxy.proxy(new Object[]{duration, position}, this, changeQuickRedirect, false, 33986, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each progress tick re-runs all of the show checks.
        showRateGuide(duration, position);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 33989, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        updateLayoutParamsBaseVideoSize();
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both side margins equal the offset VideoLayoutUtil computes from the video size and
        // cutout, plus 4 dp.
        int videoStartMargin = VideoLayoutUtil.computeOffset(getContext(), mControlWrapper.getVideoSize(),
                mControlWrapper.hasCutout()) + DensityUtils.dp2px(getContext(), 4f);
        VideoLayoutUtil.setHorizontalMargin(mGuideLayout, videoStartMargin, videoStartMargin);
    }

}
