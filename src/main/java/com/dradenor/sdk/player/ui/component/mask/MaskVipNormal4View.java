/*
 * Shows a VIP purchase mask over the player, with texts for when free or trial viewing ends and
 * for renewing an expired VIP. Construction inflates the layout, binds its child views and hides
 * the view. A caller then supplies the video bean and the mask proxy and calls updateUIData. That
 * call picks title and button texts from the bean's free type and purchase state, swaps the remind
 * text or badge icon, rebuilds the privilege icon rows from JSON and starts the auto-scrolling
 * list. Buy and back clicks go to the proxy; when no proxy is set, back falls back to the host
 * Activity.
 */
package com.dradenor.sdk.player.ui.component.mask;

import android.annotation.SuppressLint;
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
import com.dradenor.sdk.player.ui.PlayerResources.UiDrawableIds;
import com.dradenor.sdk.player.ui.PlayerResources.UiLayoutIds;
import com.dradenor.sdk.player.ui.PlayerResources.UiResourceIds;
import com.dradenor.sdk.player.ui.util.ClickUtils;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.dradenor.sdk.player.ui.component.mask.MaskComponent;
import app.video.VideoLayoutUtil;
import com.dradenor.sdk.player.ui.component.mask.widget.HorizontalAutoScrollRecyclerView;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.model.VideoVipInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The player lifecycle callbacks below are empty, so the mask's content changes only through
 * updateUIData and updateLayoutParamsBaseVideoSize.
 */
public class MaskVipNormal4View extends FrameLayout implements View.OnClickListener, PlayerComponent, MaskComponent, MaskViewContract {

    /**
     * Read by every PatchProxy check in this class; when the proxy reports a call as supported,
     * that method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    protected ControlWrapper mControlWrapper;
    protected Button mPopBtn;
    protected ImageView mBackImageView;
    protected TextView mBuySmallText;
    protected TextView mBuyTitle;
    protected ImageView mBuySmallIcon;
    protected RelativeLayout mVipContentLayout;


    protected LinearLayout mVipIconListContainerLayout;
    protected TextView mVipSubTitleTextView;
    /**
     * Data source for updateUIData and handleVipIcon; while it is null, the first returns early
     * and the second hides the icon list.
     */
    private MultipleVideoBean mVideoBean;
    private RelativeLayout mRLContainer;
    protected LinearLayout mSecondTitle;
    protected LinearLayout mLinearBtn;
    protected HorizontalAutoScrollRecyclerView mAutoRecyclerView;
    /**
     * Receives buy and back clicks; updateUIData does nothing until this proxy is set.
     */
    private MaskViewProxy mMaskViewProxy;

    public MaskVipNormal4View(Context context) {
        this(context, null);
    }

    public MaskVipNormal4View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, and initView runs after super so getContext is already
     * valid.
     */
    public MaskVipNormal4View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = getContext();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setClickable(true);
        // Starts hidden; being clickable makes the mask consume touches instead of passing them to
        // the player beneath.
        setVisibility(GONE);
        // Attaching to this FrameLayout makes the layout's views children of this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(mContext).inflate(getLayoutId(), this, true);
        mAutoRecyclerView = findViewById(UiResourceIds.mn_dianmu);
        mRLContainer = findViewById(UiResourceIds.rl_container);
        mBackImageView = findViewById(UiResourceIds.mn_vip_back);
        mBackImageView.setOnClickListener(this);
        mLinearBtn = findViewById(UiResourceIds.ll_vip_btn);
        mVipContentLayout = findViewById(UiResourceIds.rl_vip_content);
        mBuySmallText = findViewById(UiResourceIds.mn_vip_small_icon);
        mBuyTitle = findViewById(UiResourceIds.mn_vip_txt);
        mPopBtn = findViewById(UiResourceIds.mn_vip_btn);
        mPopBtn.setOnClickListener(this);

        mBuySmallIcon = findViewById(UiResourceIds.iv_mn_vip_small_icon);
        mVipSubTitleTextView = findViewById(UiResourceIds.mn_privilege_title);
        mSecondTitle = findViewById(UiResourceIds.ll_privilege_second_title);
        mVipIconListContainerLayout = findViewById(UiResourceIds.mn_vip_icon_list_container);

        // The margin is computed once, from the visibility the badge views have right after
        // inflation; the later toggling in updateUIData does not recompute it. A negative 25dp
        // pulls the button row up over the badge.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLinearBtn.getLayoutParams();
        if (ViewUtil.isVisibleView(mBuySmallIcon) || ViewUtil.isVisibleView(mBuySmallText)) {
            layoutParams.topMargin = -DensityUtils.dp2px(25f);
        } else {
            layoutParams.topMargin = 0;
        }
        // Forces the buy button to 220dp wide, whatever width the layout declares.
        ViewGroup.LayoutParams lp = mPopBtn.getLayoutParams();
        lp.width = DensityUtils.dp2px(220f);
    }


    @Override
    public void setMultipleVideoBean(MultipleVideoBean bean) {
        mVideoBean = bean;
    }

    @Override
    public void setMaskViewProxy(MaskViewProxy proxy) {
        mMaskViewProxy = proxy;
    }

    /**
     * Order matters: texts chosen by free type come first, and a non-empty video title then
     * overwrites the title chosen there.
     */
    @Override
    public void updateUIData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == mMaskViewProxy) {
            return;
        }
        if (null == mVideoBean) {
            return;
        }

        // Free type 0 is a full offer. Any other value falls to default, which uses trial-ended
        // wording.
        switch (mVideoBean.getFreeType()) {
            case 0:
                if (mBuyTitle != null) {
                    mBuyTitle.setText("开通VIP百万视频免费看");
                }
                // A non-empty button title from the bean wins over the purchase-state labels. For
                // example, with an empty button title and hasBuy 3, the title becomes the
                // renew-at-discount text and the button becomes the renew label.
                String buttonTitle = mVideoBean.getButtonTitle();
                if (TextUtils.isEmpty(buttonTitle)) {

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


                break;

            default:
                if (mBuyTitle != null) {
                    String title = "试看结束，开通VIP即可完整观看";
                    // Free types 1 and 20 share one text and 2 has its own; every other non-zero
                    // type keeps the generic trial-ended text.
                    switch (mVideoBean.getFreeType()) {
                        case 1:
                        case 20:
                            title = "试看结束，开通VIP免费看百万视频";
                            break;
                        case 2:
                            title = "试看结束，开通VIP免费看海量视频";
                            break;
                        default:
                            break;
                    }

                    mBuyTitle.setText(title);
                }

                // Without a bean button title, the button keeps whatever text it already had, from
                // the layout or an earlier update.
                if (mPopBtn != null && !TextUtils.isEmpty(mVideoBean.getButtonTitle())) {
                    mPopBtn.setText(mVideoBean.getButtonTitle());
                }
                break;
        }

        if (!TextUtils.isEmpty(mVideoBean.getVideoTitle())) {
            if (mBuyTitle != null) {
                mBuyTitle.setText(mVideoBean.getVideoTitle());
            }
        }
        if (mVipSubTitleTextView != null) {
            mVipSubTitleTextView.setText("VIP会员尊享特权");
        }

        // Remind text and badge icon are shown one at a time. A non-empty remind text replaces the
        // icon. Otherwise the icon shows the discount drawable for hasBuy 3 and the limit-price
        // drawable for every other value.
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
                if (mVideoBean.getHasBuy() == 3) {
                    mBuySmallIcon.setImageResource(UiDrawableIds.lib_vp_mask_discount);
                } else {
                    mBuySmallIcon.setImageResource(UiDrawableIds.lib_vp_mask_limit_price);
                }
            }
        }

        //设置vip图标
        handleVipIcon();

        // Auto-scroll is started again on every update.
        if (mAutoRecyclerView != null) {
            mAutoRecyclerView.startAutoScroll();
        }
    }

    /**
     * Parses the bean's icon list JSON into VideoVipInfo entries. The container is hidden when the
     * bean is null, the string is empty, or parsing yields null or an empty list.
     */
    private void handleVipIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == mVipIconListContainerLayout) {
            return;
        }
        if (null == mVideoBean) {
            ViewUtil.hideView(mVipIconListContainerLayout);
            return;
        }
        String iconList = mVideoBean.getIconList();
        if (TextUtils.isEmpty(iconList)) {
            ViewUtil.hideView(mVipIconListContainerLayout);
            return;
        }
        // The anonymous TypeToken subclass keeps the generic type ArrayList<VideoVipInfo> so the
        // JSON utility can build typed elements; the cast to List is unchecked.
        List<VideoVipInfo> iconInfo = (List<VideoVipInfo>) JsonUtils.fromJson(iconList, new TypeToken<ArrayList<VideoVipInfo>>() {
        }.getType());
        if (iconInfo == null || iconInfo.isEmpty()) {
            ViewUtil.hideView(mVipIconListContainerLayout);
            return;
        }
        ViewUtil.showView(mVipIconListContainerLayout);

        //屏幕宽度>=720
        int isBigScreen = DensityUtils.getScreenWidth();
        // Rows are rebuilt only when the reported screen width is at least 720. Below that the
        // container is still shown, but its children are left as they are.
        if (isBigScreen >= 720) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSecondTitle.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dp2px(16f);

            // Clearing first keeps repeated updateUIData calls from stacking duplicate rows.
            mVipIconListContainerLayout.removeAllViews();
            for (int i = 0; i < iconInfo.size(); i++) {
                VideoVipInfo info = iconInfo.get(i);
                // Inflating with a null parent drops the row root's layout_ attributes, so addView
                // gives it the container's default layout params.
                @SuppressLint("InflateParams") View rootView = LayoutInflater.from(mContext)
                        .inflate(UiLayoutIds.lib_vp_layout_svip_mask_icon_old, null);
                ImageView imageView = rootView.findViewById(UiResourceIds.mn_privilege_icon);
                ImageLoader.getInstance().load(info.icon).into(imageView);

                TextView title = rootView.findViewById(UiResourceIds.mn_privilege_title_text);
                title.setText(info.title);
                mVipIconListContainerLayout.addView(rootView);
            }
        }

    }

    @Override
    public View getView() {
        return this;
    }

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

    /**
     * Called from initView during construction, so an override runs before subclass fields are
     * initialized. Any layout it returns must contain every id that initView looks up.
     */
    public int getLayoutId() {
        return UiLayoutIds.lib_vp_layout_vip_mask_normal_4_view;
    }

    /**
     * Stores the wrapper that updateLayoutParamsBaseVideoSize reads, so attach has to come before
     * that call.
     */
    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The offset from the video size and cutout, plus 16dp, becomes both the left and right
        // margin of the container. For example, an offset of 40px at density 3 gives 40 + 48 =
        // 88px on each side.
        int size = VideoLayoutUtil.computeOffset(mContext, mControlWrapper.getVideoSize(), mControlWrapper.hasCutout());
        size += DensityUtils.dp2px(16);
        VideoLayoutUtil.setHorizontalMargin(mRLContainer, size, size);
    }

    /**
     * Dispatches on the clicked view's id; the buy and back views bound in initView are the only
     * ones handled.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31908, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == v) {
            return;
        }
        int id = v.getId();
        if (id == UiResourceIds.mn_vip_btn) {
            // Only the buy button is debounced; rapid repeat taps inside the ClickUtils window are
            // dropped.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mMaskViewProxy != null) {
                mMaskViewProxy.onBuyClick();
            }
        } else if (id == UiResourceIds.mn_vip_back) {
            // With no proxy, back closes through the Activity that TimeUtils.getActivity resolves
            // from the context, skipping the call when none is found or it is already finishing.
            if (mMaskViewProxy == null) {
                Activity activity = TimeUtils.getActivity(getContext());
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.onBackPressed();
            } else {
                mMaskViewProxy.onBackClick();
            }
        }
    }


}
