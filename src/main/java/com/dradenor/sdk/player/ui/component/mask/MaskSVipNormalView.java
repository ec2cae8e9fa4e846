/*
 * Overlay that shows an SVIP offer: a title, a subtitle, an optional small hint, an action button,
 * a back arrow and a row of privilege icons. The view starts GONE and consumes touches. The owner
 * supplies a MultipleVideoBean through setMultipleVideoBean and a MaskComponent through
 * setMaskViewProxy, then calls updateUIData to fill the texts and icons from the bean. attach
 * stores the ControlWrapper, which updateLayoutParamsBaseVideoSize uses to set the side margins
 * from the video size. A click on the button, or on the back arrow, is forwarded to the
 * MaskComponent. When no proxy is set, the back arrow falls back to the Activity's own back
 * handling.
 */
package com.dradenor.sdk.player.ui.component.mask;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.google.common.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.component.LayoutSizeAware;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.model.VideoVipInfo;

import java.util.ArrayList;
import java.util.List;

import app.player.util.ClickThrottle;
import json.JsonParser2;
import com.bumptech.glide.Glide;
import app.video.VideoLayoutUtil;

import app.view2.DensityUtils;
import app.view2.ComponentVisibility;
import util.TimeUtils;

public class MaskSVipNormalView extends FrameLayout implements PlayerComponent, MaskView, LayoutSizeAware, View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When non-zero, updateUIData shows the free-viewing texts chosen by free type; at its default
     * of 0 it shows the SVIP purchase or renewal texts.
     */
    protected int freeTime;

    private Context mContext;

    protected ControlWrapper mControlWrapper;

    /**
     * Receives the button and close actions; while it is null, updateUIData leaves the view
     * unchanged.
     */
    private MaskComponent mMaskViewProxy;

    private RelativeLayout mRLContainer;

    protected ImageView mBackImageView;

    protected LinearLayout mLinearBtn;

    protected RelativeLayout mVipContentLayout;

    protected TextView mBuySmallText;

    protected TextView mBuyTitle;

    protected Button mPopBtn;

    protected TextView mVipSubTitleTextView;

    protected LinearLayout mSecondTitle;

    protected LinearLayout mVipIconListContainerLayout;

    /**
     * Data source for updateUIData and handleVipIcon; setMultipleVideoBean only stores it, so
     * updateUIData must be called afterwards to show it.
     */
    private MultipleVideoBean mVideoBean;

    public MaskSVipNormalView(@NonNull Context context) {
        this(context, null);
    }

    public MaskSVipNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskSVipNormalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = getContext();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Being clickable makes the mask consume touches that land on it instead of passing them
        // to views underneath.
        setClickable(true);
        //设置默认为不可见，数据填充完成，visibility为可见时，方可显示；
        setVisibility(View.GONE);
        // getLayoutId can be overridden, so a subclass may supply another layout; that layout must
        // still contain every id looked up below, or the listener and layout-param calls that
        // follow dereference null.
        LayoutInflater.from(mContext).inflate(getLayoutId(), this, true);
        mRLContainer = findViewById(R.id.rl_video_mask);
        mBackImageView = findViewById(R.id.video_normal_mask_back_arrow);
        mBackImageView.setOnClickListener(this);
        mLinearBtn = findViewById(R.id.linear_btn);

        mVipContentLayout = findViewById(R.id.video_mask_vip_content);
        mBuySmallText = findViewById(R.id.buy_small_text);
        mBuyTitle = findViewById(R.id.buy_title);
        mPopBtn = findViewById(R.id.pop_btn);
        mPopBtn.setOnClickListener(this);
        mVipSubTitleTextView = findViewById(R.id.video_mask_vip_subtitle);
        mSecondTitle = findViewById(R.id.second_title);
        mVipIconListContainerLayout = findViewById(R.id.video_mask_vip_list_container_layout);

        // The margin is computed once here, from the hint's visibility as inflated: a visible hint
        // pulls the button row up by 25dp.
        MarginLayoutParams lp = (MarginLayoutParams) mLinearBtn.getLayoutParams();
        //小字图标显示时，减去其高度
        if (ComponentVisibility.isViewVisible(mBuySmallText)) {
            lp.topMargin = -DensityUtils.dpToPx(getContext(), 25);
        } else {
            //小字图标不显示时，还原到xml默认值
            lp.topMargin = 0;
        }
        ViewGroup.LayoutParams popBtnLayoutParams = mPopBtn.getLayoutParams();
        // The 220dp width is written into the button's existing params object rather than a new
        // one.
        popBtnLayoutParams.width = DensityUtils.dpToPx(getContext(), 220);
        //处理背景色和分割线颜色
        handleBgColor();
    }

    public int getLayoutId() {
        return R.layout.component_video_mask_svip;
    }

    private void handleBgColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same parsed color is used for the subtitle text and for both divider lines.
        int colorInt = Color.parseColor("#B5ADFF");
        mVipSubTitleTextView.setTextColor(colorInt);
        mPopBtn.setTextColor(mContext.getResources().getColor(R.color.video_mask_pop_btn_text));
        mPopBtn.setBackgroundResource(R.drawable.video_mask_pop_btn_yellow_bg);
        MarginLayoutParams lp = (MarginLayoutParams) mBuyTitle.getLayoutParams();
        // Leaves a 16dp gap under the title; both divider lines are then forced visible, whatever
        // the layout file sets.
        lp.bottomMargin = DensityUtils.dpToPx(getContext(), 16);
        View topLineView = findViewById(R.id.top_line);
        topLineView.setVisibility(VISIBLE);
        topLineView.setBackgroundColor(colorInt);
        View bottomLineView = findViewById(R.id.bottom_line);
        bottomLineView.setVisibility(VISIBLE);
        bottomLineView.setBackgroundColor(colorInt);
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
    public void updateLayoutParamsBaseVideoSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //获取视频相关参数
        int videoSize[] = mControlWrapper.getVideoSize();
        boolean hasCutout = mControlWrapper.hasCutout();
        // Each side margin is the offset VideoLayoutUtil derives from the video size and cutout,
        // plus 16dp, applied equally left and right. With an offset of 40px at density 2 the
        // result is 40 + 32 = 72px per side. attach must have run first, because mControlWrapper
        // is dereferenced here.
        int retentionSize = VideoLayoutUtil.computeOffset(mContext, videoSize, hasCutout);
        retentionSize += DensityUtils.dpToPx(getContext(), 16);
        VideoLayoutUtil.setHorizontalMargin(mRLContainer, retentionSize, retentionSize);
    }

    @Override
    public void setMaskViewProxy(MaskComponent proxy) {
        mMaskViewProxy = proxy;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(PlayerState playerState) {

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
    public void updateUIData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the proxy and the bean must be set before anything is filled in.
        if (null == mMaskViewProxy) {
            return;
        }

        if (mVideoBean == null) {
            return;
        }

        //获取视频免费类型
        int freeType = mVideoBean.getFreeType();
        // The title and button text are picked in layers. First comes either the free-time branch
        // or the purchase branch. After that, a non-empty video title replaces the title, and in
        // the purchase branch a non-empty button title from the bean replaces the default button
        // text.
        if (freeTime != 0) {
            if (null != mBuyTitle) {
                String extraText;
                // Free types 1 and 20 share the VIP-free text, 2 gets the gift text, and any other
                // value gets the greeting variant.
                switch (freeType) {
                    case 1:
                    case 20:
                        extraText = getContext().getString(R.string.vip_free);
                        break;
                    case 2:
                        extraText = getContext().getString(R.string.free_gift);
                        break;
                    default:
                        extraText = getContext().getString(R.string.vip_free_with_greet);
                        break;
                }
                mBuyTitle.setText(extraText);
            }
            if (null != mPopBtn) {
                String hasBuyStr = mVideoBean.getButtonTitle();
                if (!TextUtils.isEmpty(hasBuyStr)) {
                    mPopBtn.setText(hasBuyStr);
                }
            }
        } else {
            if (null != mBuyTitle) {
                mBuyTitle.setText("开通SVIP百万视频免费看");
            }
            // hasBuy matters only when the bean gives no button title: 3 and 2 select the two
            // renewal messages, and any other value keeps the default title and sets the
            // open-membership button text.
            String freeTypeName = mVideoBean.getButtonTitle();
            if (TextUtils.isEmpty(freeTypeName)) {
                if (mVideoBean.getHasBuy() == 3) {
                    if (null != mBuyTitle && null != mPopBtn) {
                        mBuyTitle.setText("SVIP已到期，现在续费享超低折扣！");
                        mPopBtn.setText("续费SVIP会员");
                    }
                } else if (mVideoBean.getHasBuy() == 2) {
                    if (null != mBuyTitle && null != mPopBtn) {
                        mBuyTitle.setText("SVIP已到期，点击续费");
                        mPopBtn.setText("续费SVIP会员");
                    }
                } else {
                    if (null != mPopBtn) {
                        mPopBtn.setText("开通SVIP会员");
                    }
                }
            } else {
                mPopBtn.setText(freeTypeName);
            }
        }

        // Because this runs after the branches above, a non-empty video title replaces whatever
        // title they set, including a renewal message.
        String videoTitle = mVideoBean.getVideoTitle();
        if (!TextUtils.isEmpty(videoTitle)) {
            if (null != mBuyTitle) {
                mBuyTitle.setText(mVideoBean.getVideoTitle());
            }
        }

        //设置VIP描述信息
        if (mVipSubTitleTextView != null) {
            mVipSubTitleTextView.setText("SVIP会员尊享特权");
        }

        //设置VIP小字提示信息
        String remindText = mVideoBean.getRemindText();
        // The small hint is shown only when the bean carries reminder text; otherwise it is
        // hidden.
        if (!TextUtils.isEmpty(remindText)) {
            ComponentVisibility.showView(mBuySmallText);
            if (null != mBuySmallText) {
                mBuySmallText.setText(mVideoBean.getRemindText());
            }
        } else {
            ComponentVisibility.hideView(mBuySmallText);
        }

        //设置VIP图标
        handleVipIcon();
    }

    /**
     * 设置VIP图标列表
     */
    private void handleVipIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == mVipIconListContainerLayout) {
            return;
        }

        // A missing bean, an empty icon string, or a null or empty parsed list each hide the icon
        // row and stop here.
        if (mVideoBean == null) {
            ComponentVisibility.hideView(mVipIconListContainerLayout);
            return;
        }

        //获取iconlist
        String iconList = mVideoBean.getIconList();
        if (TextUtils.isEmpty(iconList)) {
            //没有图标数据
            ComponentVisibility.hideView(mVipIconListContainerLayout);
            return;
        }

        List<VideoVipInfo> vipInfoList = (List<VideoVipInfo>) JsonParser2.fromJson(iconList, new TypeToken<ArrayList<VideoVipInfo>>() {
        }.getType());
        if (vipInfoList == null || vipInfoList.isEmpty()) {
            ComponentVisibility.hideView(mVipIconListContainerLayout);
            return;
        }

        ComponentVisibility.showView(mVipIconListContainerLayout);
        // Icons are built only when DensityUtils reports a screen width of 720 or more; on
        // narrower screens the container is shown but its children are left as they were.
        if (DensityUtils.getScreenWidth(getContext()) >= 720) {
            ((MarginLayoutParams) mSecondTitle.getLayoutParams()).bottomMargin = DensityUtils.dpToPx(getContext(), 16);
            // Old children are removed first, so repeated updateUIData calls do not stack
            // duplicate icons.
            mVipIconListContainerLayout.removeAllViews();
            for (int i = 0; i < vipInfoList.size(); i++) {
                VideoVipInfo videoVipInfo = vipInfoList.get(i);
                // The item is inflated with a null parent, so its root's XML layout attributes are
                // dropped, and addView then gives it the container's default params.
                View view = LayoutInflater.from(mContext).inflate(R.layout.component_video_mask_svip_icon_item, null);
                ImageView ticket = view.findViewById(R.id.img_vip_icon);
                // Glide loads each icon asynchronously into its item's image view; the title text
                // is set at once.
                Glide.with(mContext).load(videoVipInfo.icon).into(ticket);
                TextView iconText = view.findViewById(R.id.tv_vip_icon);
                iconText.setText(videoVipInfo.title);
                mVipIconListContainerLayout.addView(view);
            }
        }
    }

    @Override
    public void setMultipleVideoBean(MultipleVideoBean mVideoBean) {
        this.mVideoBean = mVideoBean;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34163, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.pop_btn) {
            //防止快速点击，导致事件连续被调用
            boolean isTrick = ClickThrottle.isRapidCall();
            if (isTrick) {
                return;
            }
            if (null != mMaskViewProxy) {
                //点击悬浮按钮
                mMaskViewProxy.onFloatClick();
            }
        } else if (id == R.id.video_normal_mask_back_arrow) {
            // With no proxy, the back arrow uses the hosting Activity's back handling, unless no
            // Activity is found or the Activity is already finishing.
            if (null == mMaskViewProxy) {
                //获取当前activity
                Activity activity = TimeUtils.findActivity(getContext());
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.onBackPressed();
            } else {
                mMaskViewProxy.closeActivity();
            }
        }
    }

    @Override
    public void setAdBtnShow(boolean isShow) {

    }
}
