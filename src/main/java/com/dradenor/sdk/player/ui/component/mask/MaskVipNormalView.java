/*
 * A native VIP purchase mask drawn over the player, with a title or top image, a buy or ad button,
 * a remind line, an auto-scrolling list and an optional row of VIP icons. The setters store the
 * MaskComponent, the bean and the ad flag. updateUIData then fills the views from the bean,
 * choosing title and button text by free type and purchase state. Buy and ad-play clicks go to the
 * proxy's onFloatClick. The ad text starts an ad pull through IPlayerUIRouter, whose
 * AdPullCallback closes the waiting dialog. Back closes the activity. Horizontal margins follow
 * the video size and are recomputed on configuration changes.
 */
package com.dradenor.sdk.player.ui.component.mask;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.common.net.RecyclingImageView;
import com.google.common.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.video_sdk.VideoPlayerActivity;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.BaseVipActivity;
import com.dradenor.sdk.player.ui.component.LayoutSizeAware;
import com.dradenor.sdk.player.ui.component.mask.widget.HorizontalAutoScrollRecyclerView;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.model.VideoVipInfo;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ToastUtil;

import app.player.util.ClickThrottle;
import app.player.util.PlayerReporter;

import app.requests.ImageRequestBuilder2;

import json.JsonParser2;

import app.video.VideoLayoutUtil;

import utils.DensityUtils;
import util.ComponentVisibility;
import util.TimeUtils;

public class MaskVipNormalView extends FrameLayout implements PlayerComponent, MaskView, LayoutSizeAware, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ControlWrapper mControlWrapper;
    protected ImageView mBackImageView;
    protected Button mPopBtn;
    protected TextView mBuySmallText;

    protected RelativeLayout mVipContentLayout;
    protected TextView mBuyTitle;
    private RecyclingImageView mMaskTopIcon;
    protected TextView mVipSubTitleTextView;
    protected LinearLayout mSecondTitle;

    protected HorizontalAutoScrollRecyclerView mAutoRecyclerView;

    protected LinearLayout mVipIconListContainerLayout;
    private LinearLayout mLLTitleContainer;
    private RelativeLayout mRLContainer;

    /**
     * Field initialisers run after super() returns and before initView is called, so mContext
     * already holds the constructor's context when initView inflates with it.
     */
    private Context mContext = getContext();

    private MaskComponent mMaskViewProxy;
    private MultipleVideoBean mVideoBean;
    /**
     * Must be set before updateUIData, which reads it to choose between the ad button group and
     * the normal buy button.
     */
    private boolean mAdBtnShow;

    public int getLayoutId() {
        return R.layout.video_layout_small_mask_vip_normal;
    }

    public MaskVipNormalView(@NonNull Context context) {
        this(context,null);
    }

    public MaskVipNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskVipNormalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setClickable(true);
        setVisibility(View.GONE);

        LayoutInflater.from(mContext).inflate(getLayoutId(),this,true);
        mAutoRecyclerView = findViewById(R.id.recycler_view);
        mRLContainer = findViewById(R.id.rl_container);
        mLLTitleContainer = findViewById(R.id.ll_title_container);

        mBackImageView = findViewById(R.id.back_image_view);
        // The back image and both buttons share this view as their listener. onClick dispatches by
        // view id.
        mBackImageView.setOnClickListener(this);

        mVipContentLayout = findViewById(R.id.vip_content_layout);
        mBuySmallText = findViewById(R.id.buy_small_text);
        mBuyTitle = findViewById(R.id.buy_title);
        mMaskTopIcon = findViewById(R.id.mask_top_icon);

        mPopBtn = findViewById(R.id.pop_btn);
        mPopBtn.setOnClickListener(this);

        mVipSubTitleTextView = findViewById(R.id.vip_sub_title_text_view);
        mSecondTitle =  findViewById(R.id.second_title);
        mVipIconListContainerLayout = findViewById(R.id.vip_icon_list_container_layout);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 34195, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        // The state value is not checked, so every player state change restarts the auto-scroll.
        if (mAutoRecyclerView != null) {
            mAutoRecyclerView.startAutoScroll();
        }
    }

    @Override
    public void onPlayStateChanged(PlayerState playerState) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void setAdBtnShow(boolean adBtnShow) {
        mAdBtnShow = adBtnShow;
    }

    @Override
    public void setMaskViewProxy(MaskComponent maskViewProxy) {
        mMaskViewProxy = maskViewProxy;
    }

    @Override
    public void setMultipleVideoBean(MultipleVideoBean multipleVideoBean) {
        mVideoBean = multipleVideoBean;
    }

    /**
     * Parses the bean's icon list as a JSON array of VideoVipInfo. The container is hidden when
     * there is no bean, no text, a null result or an empty list.
     */
    private void handleVipIcon() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34192, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if(mVipIconListContainerLayout == null){
            return;
        }
        if(mVideoBean == null){
            ComponentVisibility.hide(mVipIconListContainerLayout);
            return;
        }
        String iconList = mVideoBean.getIconList();
        if(TextUtils.isEmpty(iconList)){
            ComponentVisibility.hide(mVipIconListContainerLayout);
            return;
        }
        List<VideoVipInfo> ret = JsonParser2.fromJson(iconList, new TypeToken<ArrayList<VideoVipInfo>>(){}.getType());
        if(ret == null || ret.isEmpty()){
            ComponentVisibility.hide(mVipIconListContainerLayout);
            return;
        }
        ComponentVisibility.show(mVipIconListContainerLayout);
        // 宽度达到720才填充图标
        if(DensityUtils.getScreenWidth(getContext()) < 720) return;

        ((ViewGroup.MarginLayoutParams) mSecondTitle.getLayoutParams()).bottomMargin = DensityUtils.dp2px(getContext(),16f);

        // Clearing first keeps repeated updateUIData calls from stacking icons. Three entries
        // always give exactly three children.
        mVipIconListContainerLayout.removeAllViews();
        for (int i = 0; i < ret.size(); i++) {
            VideoVipInfo videoVipInfo = ret.get(i);
            // With a null root, the item layout's own root layout params are not applied when it
            // is added to the container.
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_layout_views_small_mask_vip_icon_entity, null);
            ImageRequestBuilder2 imageRequestBuilder = ImageRequestBuilder2.create();
            imageRequestBuilder.url = videoVipInfo.icon;
            ImageView logoIv = view.findViewById(R.id.icon);
            imageRequestBuilder.loadInto(logoIv);
            TextView name = view.findViewById(R.id.icon_text);
            name.setText(videoVipInfo.title);
            mVipIconListContainerLayout.addView(view);
        }
    }

    @Override
    public void updateUIData() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34191, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Both the proxy and the bean are needed. Without either, the mask keeps its previous
        // content.
        if(mMaskViewProxy == null || mVideoBean == null){
            return;
        }
        //set btn show
        if(mAdBtnShow){
            // In ad mode, mPopBtn is re-pointed at ad_play_btn, so the button text set in the
            // switch below lands on the ad button. If the ad group is missing from the layout, the
            // normal views are left untouched.
            View linearLayout = findViewById(R.id.ad_container_group);
            if(linearLayout != null){
                ComponentVisibility.show(linearLayout);
                ComponentVisibility.hide(mPopBtn);
                ComponentVisibility.hide(mBuySmallText);
                safeSetOnClickListener(mPopBtn = findViewById(R.id.ad_play_btn),MaskVipNormalView.this);

                View adVideoContainer = findViewById(R.id.ad_play_btn_text_view);
                safeSetOnClickListener(adVideoContainer,MaskVipNormalView.this);
            }
        }else{
            // Restoring mPopBtn to pop_btn lets the mask switch back from ad mode on a later
            // update.
            mPopBtn =  findViewById(R.id.pop_btn);
            ComponentVisibility.show(mPopBtn);

            // This is shown provisionally. The remind-text step below decides its final
            // visibility.
            ComponentVisibility.show(mBuySmallText);
        }
        //set free or discount
        switch (mVideoBean.getFreeType()){
            case 0:
                if(mBuyTitle != null){
                    mBuyTitle.setText("开通VIP百万视频免费看");
                }
                String btnTitle = mVideoBean.getButtonTitle();
                if(TextUtils.isEmpty(btnTitle)){
                    // For example, with free type 0, an empty button title and hasBuy 3, both the
                    // title and the button switch to the low-price renewal wording. hasBuy 2 gives
                    // the plain renewal wording, and any other value only relabels the button to
                    // open membership.
                    if(mVideoBean.getHasBuy() == 3){
                        // 低价续费
                        if(mBuyTitle != null && mPopBtn!= null){
                            mBuyTitle.setText("VIP已到期，现在续费享超低折扣！");
                            mPopBtn.setText("续费VIP会员");
                        }
                    }else if (mVideoBean.getHasBuy() == 2){
                        // 普通续费
                        if(mBuyTitle != null && mPopBtn!= null){
                            mBuyTitle.setText("VIP已到期，点击续费");
                            mPopBtn.setText("续费VIP会员");
                        }
                    }else{
                        if(mPopBtn != null){
                            mPopBtn.setText("开通VIP会员");
                        }
                    }
                }else {
                    mPopBtn.setText(btnTitle);
                }
                break;
            case 1:
            case 20:
                if(mBuyTitle != null){
                    mBuyTitle.setText(getContext().getString(R.string.video_detail_free_text));
                }
                if(mPopBtn != null && !TextUtils.isEmpty(mVideoBean.getButtonTitle())){
                    mPopBtn.setText(mVideoBean.getButtonTitle());
                }
                break;
            case 2:
                if(mBuyTitle != null){
                    mBuyTitle.setText(getContext().getString(R.string.video_discount_text));
                }
                if(mPopBtn != null && !TextUtils.isEmpty(mVideoBean.getButtonTitle())){
                    mPopBtn.setText(mVideoBean.getButtonTitle());
                }
                break;
            default:
                if(mBuyTitle != null){
                    mBuyTitle.setText(getContext().getString(R.string.video_buy_text));
                }
                if(mPopBtn != null && !TextUtils.isEmpty(mVideoBean.getButtonTitle())){
                    mPopBtn.setText(mVideoBean.getButtonTitle());
                }
        }
        //set box pic
        if(!TextUtils.isEmpty(mVideoBean.getMaskTopPicUrl())){
            ComponentVisibility.hide(mBuyTitle);
            ComponentVisibility.hide(mSecondTitle);
            ComponentVisibility.show(mMaskTopIcon);

            // A failed image bind is only logged, so the rest of the update still runs.
            try {
                mMaskTopIcon.highQuality().bind(mVideoBean.getMaskTopPicUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            ComponentVisibility.show(mBuyTitle);
            ComponentVisibility.show(mSecondTitle);
            ComponentVisibility.hide(mMaskTopIcon);

            if(!TextUtils.isEmpty(mVideoBean.getVideoTitle())){
                if(mBuyTitle != null){
                    mBuyTitle.setText(mVideoBean.getVideoTitle());
                }
            }
        }
        //set second title
        if(mVipSubTitleTextView != null){
            mVipSubTitleTextView.setText("VIP会员尊享特权");
        }
        //set bottom small title
        if(!TextUtils.isEmpty(mVideoBean.getRemindText())){
            ComponentVisibility.show(mBuySmallText);
            if(mBuySmallText != null){
                mBuySmallText.setText(mVideoBean.getRemindText());
            }
        }else{
            ComponentVisibility.hide(mBuySmallText);
        }
        // vip图标列表
        handleVipIcon();
        // The scroll restarts after every refresh, on top of the restart in onPlayerStateChanged.
        if(mAutoRecyclerView != null){
            mAutoRecyclerView.startAutoScroll();
        }
    }

    /**
     * Skips a null view or listener, so layouts without the ad views do not throw.
     */
    private void safeSetOnClickListener(View view,View.OnClickListener listener){
        if(PatchProxy.proxy(new Object[]{view, listener}, this, changeQuickRedirect, false, 34196, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE).isSupported){
            return;
        }
        if(view == null )return;
        if(listener == null )return;

        view.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34197, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if(v == null){
            return;
        }
        switch (v.getId()){
            case R.id.pop_btn:
            case R.id.ad_play_btn:{
                // Rapid repeated taps are dropped. Here, returning and breaking have the same
                // effect.
                if(ClickThrottle.isRapidCall()){
                    return;
                }
                if(mMaskViewProxy == null){
                    break;
                }
                mMaskViewProxy.onFloatClick();
                break;
            }
            case R.id.ad_play_btn_text_view:{
                if(ClickThrottle.isRapidCall()){
                    return;
                }
                if(mMaskViewProxy == null){
                    break;
                }
                VideoPlayerActivity activity = mMaskViewProxy.activity;
                MultipleVideoBean videoBean = mMaskViewProxy.videoBean;
                // Checks MaskComponent's own patch hook for this ad-pull action. Without a video
                // bean, no request or report happens.
                if (PatchProxy.proxy(new Object[0], mMaskViewProxy, MaskComponent.changeQuickRedirect, false, 34187, new Class[0], Void.TYPE).isSupported || videoBean == null) {
                    break;
                }
                IPlayerUIRouter router = (IPlayerUIRouter) androidx.collection.a_2.h(IPlayerUIRouter.class);
                // With no router, no dialog or request is made, but the report below still runs.
                if (router != null) {
                    // Created on first use; AdPullCallback dismisses the dialog through this same
                    // instance.
                    if (mMaskViewProxy.toastUtil == null) {
                        mMaskViewProxy.toastUtil = new ToastUtil();
                    }
                    mMaskViewProxy.toastUtil.showWaitingDialog(activity, "请稍后");
                    router.showMask(activity, videoBean.getTid(), videoBean.getVideoCategory(), new AdPullCallback(mMaskViewProxy));
                    // Set only after a request was actually sent through the router.
                    BaseVipActivity.adRequested = true;
                }
                StringBuilder builder = new StringBuilder();
                PlayerReporter.reportFreeTime("G03_093", videoBean,
                        android.support.v4.media.session.f.f(mMaskViewProxy.maskPosition, "", builder));
                break;
            }
            case R.id.back_image_view:{
                if(mMaskViewProxy == null){
                    // Without a proxy, back falls back to the host activity, and only while that
                    // activity is not finishing.
                    Activity activity = TimeUtils.getActivity(getContext());
                    if(activity != null && !activity.isFinishing()){
                        activity.onBackPressed();
                    }
                    break;
                }
                mMaskViewProxy.closeActivity();
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 34194, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // The font and vertical margin are reapplied after the new configuration; the horizontal
        // margins are then recomputed from the video size.
        super.onConfigurationChanged(newConfig);
        DensityUtils.applyDimen(R.dimen.video_detail_font_size_H1_h5,mAutoRecyclerView);
        VideoLayoutUtil.setVerticalMargin(mLLTitleContainer, (int) getResources().getDimension(R.dimen.video_layout_size32), 0);
        updateLayoutParamsBaseVideoSize();
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requires attach() to have run, since mControlWrapper is read here. For example, an
        // offset of 40 px plus 16 dp at density 3 (48 px) gives 88 px margins on both sides of the
        // container.
        int i = VideoLayoutUtil.computeOffset(mContext, mControlWrapper.getVideoSize(), mControlWrapper.hasCutout());
        i += DensityUtils.dp2px(getContext(),16f);
        VideoLayoutUtil.setHorizontalMargin(mRLContainer, i, i);
    }
}
