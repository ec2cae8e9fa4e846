/*
 * Full-size overlay in the player that stays hidden until the player reports play state 301, then
 * asks the bound video bean whether to show. When shown it sits on top of the other player views,
 * pauses playback, sets the shared BaseVipActivity flag and logs analytics. Its three buttons then
 * hide it and resume, hand the VIP action to the mask proxy, or go back through the proxy or the
 * host activity. attach must run before any play-state change because both the layout and show
 * paths call the control wrapper without a null check.
 */
package com.dradenor.sdk.player.ui.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import analytics.Analytics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import util.TimeUtils;
import com.dradenor.sdk.player.util.ViewUtil;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.BaseVipActivity;
import com.dradenor.sdk.player.ui.PlayerResources;
import com.dradenor.sdk.player.ui.config.FeatureSwitch;
import com.dradenor.sdk.player.ui.util.ClickUtils;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.dradenor.sdk.player.ui.util.PlayerLogger;
import app.video.VideoLayoutUtil;
import com.dradenor.sdk.player.ui.component.mask.MaskViewContract;
import com.dradenor.sdk.player.ui.component.mask.MaskViewProxy;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

public class MaskVipExpiredView extends FrameLayout implements View.OnClickListener, PlayerComponent, MaskComponent, MaskViewContract {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Initialized before the constructor body runs, so initView can already inflate the layout
     * with it.
     */
    private Context mContext = getContext();
    protected ControlWrapper mControlWrapper;
    private RelativeLayout mRLContainer;
    protected ImageView mBackImageView;
    private Button mCancelBtn;
    protected Button mPopBtn;
    /**
     * Optional; when null the VIP click is dropped and the back button falls back to the activity.
     */
    private MaskViewProxy mMaskViewProxy;
    /**
     * Must be set before state 301 arrives; with no bean the overlay is never shown.
     */
    private MultipleVideoBean mVideoBean;

    public MaskVipExpiredView(Context context) {
        this(context, null);
    }

    public MaskVipExpiredView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskVipExpiredView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Starts clickable and GONE, so while shown it takes touches meant for views below, and it
     * stays out of layout until it is shown.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setClickable(true);
        setVisibility(View.GONE);
        // Inflates into this view itself, so the ids looked up below must exist in that layout or
        // the listener calls fail.
        LayoutInflater.from(mContext).inflate(getLayoutId(), this, true);
        mRLContainer = (RelativeLayout) findViewById(PlayerResources.UiResourceIds.rl_container);
        mBackImageView = findViewById(PlayerResources.UiResourceIds.mn_vip_back);
        mBackImageView.setOnClickListener(this);
        mCancelBtn = findViewById(PlayerResources.UiResourceIds.mn_vip_free_btn);
        mCancelBtn.setOnClickListener(this);
        mPopBtn = findViewById(PlayerResources.UiResourceIds.mn_vip_btn);
        mPopBtn.setOnClickListener(this);
    }

    @Override
    public void setMaskViewProxy(MaskViewProxy proxy) {
        mMaskViewProxy = proxy;
    }

    @Override
    public void setMultipleVideoBean(MultipleVideoBean bean) {
        mVideoBean = bean;
    }

    @Override
    public void updateUIData() {

    }

    /**
     * Public so a subclass can supply a different layout that keeps the same view ids.
     */
    public int getLayoutId() {
        return PlayerResources.UiLayoutIds.lib_vp_layout_vip_mask_expired_view;
    }


    @Override
    public void attach(ControlWrapper controlWrapper) {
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
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (PatchProxy.proxy(new Object[]{new Integer(playState)}, this, changeQuickRedirect, false, 31666, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only 301 is handled; the margins are adjusted before the overlay becomes visible, so it
        // first appears at the final size.
        switch (playState) {
            case 301:
                updateLayoutParamsBaseVideoSize();
                showExpiredVipMaskView();
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    private void showExpiredVipMaskView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoBean == null) {
            return;
        }
        // All three must hold: the feature switch on, member type 0 and VIP status 2; otherwise
        // the overlay stays hidden and playback continues.
        if (FeatureSwitch.isEnabled() && mVideoBean.getMemberType() == 0 && mVideoBean.getVipStatus() == 2) {
            ViewUtil.showView(this);
            // Raises the overlay above the other player components sharing the parent.
            bringToFront();
            mControlWrapper.pause();
            // Static flag, shared by every instance and activity that reads it.
            BaseVipActivity.isVipMaskShowing = true;
            Analytics.onEvent("ExpiredUserFloat_show");
            PlayerLogger.logEvent("PlayerSDK_Float_Show", mVideoBean.getType() + "", "", mVideoBean.getPointId(), "",
                    mVideoBean.getTid(), mVideoBean.getVideoId(), mVideoBean.getSearchType(), mVideoBean.getUsedScenes(),
                    mVideoBean.getActiceIndex(), mVideoBean.getVideoCategory(), mVideoBean.getFreePercent() + "",
                    mVideoBean.getLogExt(), mVideoBean.getVipStatus() + "", mVideoBean.getZhangjie(), mVideoBean.getMaskShowMethod(),
                    "", mVideoBean.getLogPlayerType(), mVideoBean.getLogPlayerApp());
        }
    }

    /**
     * Pausing goes through the control wrapper, but resuming goes through its video view and is
     * skipped when that view is null.
     */
    public void hideExpiredVipMaskView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewUtil.hideView(this);
        BaseVipActivity.isVipMaskShowing = false;
        if(mControlWrapper.getVideoView() != null){
            mControlWrapper.getVideoView().resume();
        }
    }


    @Override
    public void updateLayoutParamsBaseVideoSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The offset depends on the current video size and on whether the screen has a cutout.
        int with = VideoLayoutUtil.computeOffset(mContext, mControlWrapper.getVideoSize(), mControlWrapper.hasCutout());
        int parentMargin = DensityUtils.dp2px(16.0F);
        // Both sides get the same margin: for example, an offset of 40 px plus 16dp as 32 px on a
        // density-2 screen gives 72 px left and right.
        VideoLayoutUtil.setHorizontalMargin(mRLContainer, with + parentMargin, with + parentMargin);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31670, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Hides and resumes at once, with no check on the proxy.
        if (id == PlayerResources.UiResourceIds.mn_vip_free_btn) {
            hideExpiredVipMaskView();
            Analytics.onEvent("ExpiredUserFloat_clickleft");
        } else if (id == PlayerResources.UiResourceIds.mn_vip_btn) {
            // Repeated taps within the ClickUtils interval are ignored, so the VIP action and its
            // event fire only once.
            if(!ClickUtils.isFastClick()) {
                Analytics.onEvent("ExpiredUserFloat_clickright");
                if (mMaskViewProxy != null) {
                    mMaskViewProxy.onVipClick();
                }
            }
        } else if (id == PlayerResources.UiResourceIds.mn_vip_back) {
            // Without a proxy, back closes the activity only when one is found and it is not
            // already finishing; the return event is logged in every case.
            if (mMaskViewProxy == null) {
                Activity activity = TimeUtils.getActivity(getContext());
                if (activity != null && !activity.isFinishing()) {
                    activity.onBackPressed();
                }
            } else {
                mMaskViewProxy.onBackClick();
            }
            Analytics.onEvent("ExpiredUserFloat_return");
        }
    }

}
