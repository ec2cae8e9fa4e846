/*
 * Shows the third style of the VIP purchase mask over the video player. It is a hidden overlay
 * that consumes touches, and its texts, badge and privilege icon row are filled from a
 * MultipleVideoBean. The host passes in the bean and a MaskViewProxy through the setters, then
 * calls updateUIData, which picks titles from the free type and purchase state and finishes by
 * building the icon row from the bean's JSON list. Buy and back clicks go to the proxy. attach
 * must supply the ControlWrapper before updateLayoutParamsBaseVideoSize, which insets the content
 * from the video edges.
 */
package com.dradenor.sdk.player.ui.component.mask;

import android.app.Activity;
import android.content.Context;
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

import com.baidu.homework.common.net.img.ImageLoader;
import com.google.common.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.json.JsonUtils;
import util.TimeUtils;
import com.dradenor.sdk.player.util.ViewUtil;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.PlayerResources;
import com.dradenor.sdk.player.ui.util.ClickUtils;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.dradenor.sdk.player.ui.component.mask.MaskComponent;
import app.video.VideoLayoutUtil;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.model.VideoVipInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员蒙层，样式3
 */
public class MaskVipNormal3View extends FrameLayout implements View.OnClickListener, PlayerComponent, MaskComponent, MaskViewContract {
    /**
     * Static, so every instance shares it; it is passed to PatchProxy at the start of each method
     * that begins with that guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Receives buy and back clicks; updateUIData does nothing while this is null.
     */
    private MaskViewProxy mMaskViewProxy;
    protected ControlWrapper mControlWrapper;
    /**
     * Source of every text shown; set by setMultipleVideoBean and read again on each updateUIData
     * call.
     */
    private MultipleVideoBean mVideoBean;
    protected ImageView mBackImageView;
    protected Button mPopBtn;
    protected TextView mBuyTitle;
    protected TextView mBuySmallText;
    protected TextView mVipSubTitleTextView;
    protected LinearLayout mSecondTitle;
    /**
     * Holds one inflated row per privilege entry, rebuilt by handleVipIcon.
     */
    protected LinearLayout mVipIconListContainerLayout;
    protected ImageView mBuySmallIcon;
    /**
     * Only this container gets the horizontal margins from updateLayoutParamsBaseVideoSize.
     */
    private RelativeLayout mRLContainer;

    protected RelativeLayout mVipContentLayout;

    public MaskVipNormal3View(Context context) {
        this(context, null);
    }

    public MaskVipNormal3View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so initView runs exactly once per instance, whichever one
     * is used.
     */
    public MaskVipNormal3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = getContext();
        initView();
    }

    private void initView() {
        // When PatchProxy reports the call as supported, the whole body is skipped; the other
        // methods that open with this guard behave the same way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Being clickable lets the mask consume touches instead of passing them to views beneath
        // it, and it stays GONE until the host shows it.
        setClickable(true);
        setVisibility(GONE);
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below can find them. The layout must contain the back and buy ids,
        // because both results are used without null checks.
        LayoutInflater.from(mContext).inflate(getLayoutId(), this, true);
        mRLContainer = findViewById(PlayerResources.UiResourceIds.rl_container);
        mBackImageView = findViewById(PlayerResources.UiResourceIds.mn_vip_back);
        mBackImageView.setOnClickListener(this);
        mVipContentLayout = findViewById(PlayerResources.UiResourceIds.rl_vip_content);
        mBuySmallText = findViewById(PlayerResources.UiResourceIds.mn_vip_small_icon);
        mBuyTitle = findViewById(PlayerResources.UiResourceIds.mn_vip_txt);
        mPopBtn = findViewById(PlayerResources.UiResourceIds.mn_vip_btn);
        mPopBtn.setOnClickListener(this);
        mBuySmallIcon = findViewById(PlayerResources.UiResourceIds.iv_mn_vip_small_icon);
        mVipSubTitleTextView = findViewById(PlayerResources.UiResourceIds.mn_privilege_title);
        mSecondTitle = findViewById(PlayerResources.UiResourceIds.ll_privilege_second_title);
        mVipIconListContainerLayout = findViewById(PlayerResources.UiResourceIds.mn_vip_icon_list_container);
        // Overrides whatever width the layout gives the buy button with a fixed 220dp.
        mPopBtn.getLayoutParams().width = DensityUtils.dp2px(220.0F);
    }

    @Override
    public void setMultipleVideoBean(MultipleVideoBean videoBean) {
        mVideoBean = videoBean;
    }

    @Override
    public void updateUIData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the proxy and the bean must be set first; otherwise the texts keep their previous
        // values and the icon row is not rebuilt.
        if (mMaskViewProxy == null) {
            return;
        }
        if (mVideoBean == null) {
            return;
        }
        int freeType = mVideoBean.getFreeType();
        // Free type 0 means no free variant, so the title and button come from the purchase state
        // unless the bean supplies its own button text.
        if (freeType == 0) {
            if (mBuyTitle != null) {
                mBuyTitle.setText("开通VIP百万视频免费看");
            }

            String buttonTitle = mVideoBean.getButtonTitle();
            if (TextUtils.isEmpty(buttonTitle)) {
                // Example: with an empty button title and hasBuy 2, the title becomes the short
                // renewal prompt and the button the renewal label; hasBuy 3 uses a discount
                // renewal prompt; any other value sets only the button text.
                if (mVideoBean.getHasBuy() == 3) {
                    if (mBuyTitle != null && mPopBtn != null) {
                        mBuyTitle.setText("VIP已到期，现在续费享超低折扣！");
                        mPopBtn.setText("续费VIP会员");
                    }
                } else if (mVideoBean.getHasBuy() == 2) {
                    if (mBuyTitle != null && mPopBtn != null) {
                        mBuyTitle.setText("VIP已到期，点击续费");
                        mPopBtn.setText("续费VIP会员");
                    }
                } else {
                    if (mPopBtn != null) {
                        mPopBtn.setText("开通VIP会员");
                    }
                }
            } else {
                mPopBtn.setText(buttonTitle);
            }

        } else {
            if (mBuyTitle != null) {
                String str = "";
                // Types 1 and 20 share one string resource, type 2 uses another, and every other
                // non-zero type falls back to a third.
                switch (freeType) {
                    case 1:
                        str = getContext().getString(PlayerResources.UiStringIds.lib_vp_vip_mask_title2);
                        break;
                    case 2:
                        str = getContext().getString(PlayerResources.UiStringIds.lib_vp_vip_mask_title);
                        break;
                    case 20:
                        str = getContext().getString(PlayerResources.UiStringIds.lib_vp_vip_mask_title2);
                        break;
                    default:
                        str = getContext().getString(PlayerResources.UiStringIds.lib_vp_vip_title3);
                        break;
                }

                mBuyTitle.setText(str);
            }
            // For non-zero free types the button keeps its current text unless the bean supplies a
            // title.
            if (mPopBtn != null && !TextUtils.isEmpty(mVideoBean.getButtonTitle())) {
                mPopBtn.setText(mVideoBean.getButtonTitle());
            }
        }
        // A non-empty video title replaces every title chosen above, so it always takes
        // precedence.
        if (!TextUtils.isEmpty(mVideoBean.getVideoTitle()) && mBuyTitle != null) {
            mBuyTitle.setText(mVideoBean.getVideoTitle());
        }

        if (mVipSubTitleTextView != null) {
            mVipSubTitleTextView.setText("VIP会员尊享特权");
        }

        // Only one of the two is visible: remind text when the bean has some, otherwise the badge
        // icon.
        if (!TextUtils.isEmpty(mVideoBean.getRemindText())) {
            ViewUtil.hideView(mBuySmallIcon);
            ViewUtil.showView(mBuySmallText);
            if (mBuySmallText != null) {
                mBuySmallText.setText(mVideoBean.getRemindText());
            }
        } else {
            ViewUtil.showView(mBuySmallIcon);
            ViewUtil.hideView(mBuySmallText);
            if (mBuySmallIcon != null) {
                // hasBuy 3 shows the discount badge, and any other state shows the limited-price
                // badge.
                if (mVideoBean.getHasBuy() == 3) {
                    mBuySmallIcon.setImageResource(PlayerResources.UiDrawableIds.lib_vp_mask_discount);
                } else {
                    mBuySmallIcon.setImageResource(PlayerResources.UiDrawableIds.lib_vp_mask_limit_price);
                }
            }
        }
        handleVipIcon();
    }

    private void handleVipIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31901, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mVipIconListContainerLayout == null) {
            return;
        }
        if (mVideoBean == null) {
            ViewUtil.hideView(mVipIconListContainerLayout);
            return;
        }
        // The icon list arrives as a JSON string and is parsed into VideoVipInfo entries, each
        // carrying an icon URL and a title.
        String iconList = mVideoBean.getIconList();
        if (TextUtils.isEmpty(iconList)) {
            ViewUtil.hideView(mVipIconListContainerLayout);
            return;
        }
        List<VideoVipInfo> list = (List<VideoVipInfo>) JsonUtils.fromJson(iconList, new TypeToken<ArrayList<VideoVipInfo>>() {
        }.getType());
        if (list == null || list.isEmpty()) {
            ViewUtil.hideView(mVipIconListContainerLayout);
        } else {
            ViewUtil.showView(mVipIconListContainerLayout);
            // On screens narrower than 720 pixels the container is shown, but its rows and the
            // title margin are left unchanged.
            if (DensityUtils.getScreenWidth() >= 720) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mSecondTitle.getLayoutParams();
                marginLayoutParams.bottomMargin = DensityUtils.dp2px(16.0F);
                // Clearing first keeps repeated updateUIData calls from stacking duplicate rows.
                mVipIconListContainerLayout.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    VideoVipInfo vipInfo = list.get(i);
                    View view = LayoutInflater.from(mContext).inflate(PlayerResources.UiLayoutIds.lib_vp_layout_vip_mask_icon_simple, null);
                    // Each row's icon is loaded from the entry's icon field through the shared
                    // ImageLoader instance.
                    ImageLoader.getInstance().load(vipInfo.icon).into((ImageView) view.findViewById(PlayerResources.UiResourceIds.mn_privilege_icon));
                    TextView title = view.findViewById(PlayerResources.UiResourceIds.mn_privilege_title_text);
                    title.setText(vipInfo.title);
                    mVipIconListContainerLayout.addView(view);
                }
            }
        }
    }

    @Override
    public void setMaskViewProxy(MaskViewProxy maskViewProxy) {
        mMaskViewProxy = maskViewProxy;
    }


    /**
     * Called from the constructor, so an override must return a layout holding every id that
     * initView looks up.
     */
    public int getLayoutId() {
        return PlayerResources.UiLayoutIds.lib_vp_layout_vip_mask_normal_3_view;
    }

    /**
     * Visibility, playback state, progress and lock changes do not affect this mask, so these
     * callbacks are empty.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        // Must be called before updateLayoutParamsBaseVideoSize, which reads the video size and
        // cutout state from this wrapper.
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31902, new Class[0], Void.TYPE).isSupported)
            return;

        // Example: if computeOffset returns 40px and 16dp is 48px on a density-3 screen, both the
        // left and right margins become 88px.
        int controlIconSize = VideoLayoutUtil.computeOffset(mContext, mControlWrapper.getVideoSize(), mControlWrapper.hasCutout());
        controlIconSize += DensityUtils.dp2px(16.0F);

        VideoLayoutUtil.setHorizontalMargin(mRLContainer, controlIconSize, controlIconSize);
    }


    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 31903, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        int id = view.getId();
        // Repeated taps within ClickUtils' fast-click window are dropped, so the proxy sees one
        // buy request per burst.
        if (id == PlayerResources.UiResourceIds.mn_vip_btn) {
            // buy vip
            if (ClickUtils.isFastClick()) return;
            if (mMaskViewProxy != null) {
                mMaskViewProxy.onBuyClick();
            }
        } else if (id == PlayerResources.UiResourceIds.mn_vip_back) {
            // back
            if (mMaskViewProxy == null) {
                Activity activity = TimeUtils.getActivity(getContext());
                if (activity != null && !activity.isFinishing()) {
                    activity.onBackPressed();
                }
            } else {
                mMaskViewProxy.onBackClick();
            }
        }
    }

}
