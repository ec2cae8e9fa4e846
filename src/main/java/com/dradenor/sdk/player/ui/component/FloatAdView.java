/*
 * Shows a floating ad image at the trailing edge of the player, vertically centred, using an icon
 * URL and a link taken from the video bean's ad. Two events start an image load through Glide:
 * STATE_RENDERING_START and the controls becoming visible. The view is made visible only when that
 * load succeeds. When the controls hide, a hide is scheduled after five seconds, and STATE_ERROR
 * or a failed load hides the view and logs a failure. Clicking the close button or the image
 * records the current time in player preferences, and an image click also hands the link to a
 * router. Horizontal margins follow the video size and are recomputed on rendering start and on
 * configuration changes.
 */
package com.dradenor.sdk.player.ui.component;

import com.dradenor.sdk.player.R;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;

import app.hybrid2.ActivityUtils;
import analytics.Analytics;
import android.view.Gravity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.player.util.ClickThrottle;
import com.dradenor.sdk.player.ui.preference.PlayerPreferenceUtil;
import app.video.VideoLayoutUtil;
import util.ComponentVisibility;
import com.baidu.homework.common.ui.util.DensityUtils;

public class FloatAdView extends FrameLayout implements PlayerComponent, LayoutSizeAware, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ControlWrapper mControlWrapper;
    private Context mContext;
    private RecyclingImageView mFloatAdView;
    private View mFloatAdViewLayout;
    private String mIcon;
    /**
     * Posted with a delay in onVisibilityChanged and removed when the controls show again, so it
     * hides the ad only if the controls stay hidden for the full delay.
     */
    private Runnable mHideRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33896, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ComponentVisibility.hide(FloatAdView.this);
        }
    };
    /**
     * mIcon and mLink are filled only by setMultipleVideoBean. Until then both are null and the ad
     * is never loaded.
     */
    private String mLink;
    private MultipleVideoBean mVideoBean;

    public int getLayoutId() {
        return R.layout.player_ui_layout_player_ad;
    }

    @Override
    public void onLockStateChanged(boolean z) {
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {
    }

    public FloatAdView(@NonNull Context context) {
        this(context, null);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = getContext();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view stays hidden until the image load succeeds.
        setVisibility(View.GONE);
        LayoutInflater.from(this.mContext).inflate(getLayoutId(), this, true);
        this.mFloatAdViewLayout = findViewById(R.id.float_ad_view);
        // The cast holds because the ad layout is inflated into this FrameLayout. Gravity END
        // keeps the ad on the trailing edge in both left-to-right and right-to-left layouts.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mFloatAdViewLayout.getLayoutParams();
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        this.mFloatAdViewLayout.setLayoutParams(layoutParams);
        findViewById(R.id.float_ad_close).setOnClickListener(this);
        this.mFloatAdView = (RecyclingImageView) findViewById(R.id.float_ad_image);
        this.mFloatAdView.setOnClickListener(this);
    }

    @Override
    public void onPlayStateChanged(PlayerState playerState) {
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 33889, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two checks are independent ifs, but a single state can match only one of them.
        if (playerState == PlayerState.STATE_RENDERING_START) {
            updateLayoutParamsBaseVideoSize();
            showFloatAdView();
        }
        if (playerState == PlayerState.STATE_ERROR) {
            // The failure event is logged only when there was an ad to show; the view is hidden
            // either way.
            if (isValidData(this.mIcon, this.mLink)) {
                Analytics.logEvent("PlayerSDK_BallAD_ShowFail", "url", this.mLink);
            }
            ComponentVisibility.hide(this);
        }
    }

    @Override
    public void onVisibilityChanged(boolean z, Animation animation) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), animation}, this, changeQuickRedirect, false, 33887, new Class[]{Boolean.TYPE, Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the controls show, any pending hide is cancelled and the image is loaded again,
        // which makes the ad visible once that load succeeds.
        if (z) {
            removeCallbacks(this.mHideRunnable);
            showFloatAdView();
            return;
        }
        // Hide the ad a while after the controls go away
        postDelayed(this.mHideRunnable, 5000L);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the video size and cutout state from mControlWrapper, so attach must have run
        // first or this throws. The margin is the computed offset plus 16dp, applied to both
        // sides. For example, on a screen where 16dp is 48 px, an offset of 120 px gives 168 px on
        // the left and on the right.
        int computeOffset = VideoLayoutUtil.computeOffset(this.mContext, this.mControlWrapper.getVideoSize(), this.mControlWrapper.hasCutout()) + DensityUtils.dp2px(getContext(), 16.0f);
        VideoLayoutUtil.setHorizontalMargin(this.mFloatAdViewLayout, computeOffset, computeOffset);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 33894, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // super runs first, then the margins are recomputed for the new screen configuration.
        super.onConfigurationChanged(configuration);
        updateLayoutParamsBaseVideoSize();
    }

    @Override
    public void setProgress(int i, int i2) {
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33895, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        int id = view.getId();
        // Closing hides the view at once and records the current time as the last ad click time.
        if (id == R.id.float_ad_close) {
            ComponentVisibility.hide(this);
            Analytics.logEvent("PlayerSDK_BallADClose_Click", "url", "", "clear_state", "");
            PlayerPreferenceUtil.updateFloatAdViewClickTime(System.currentTimeMillis());
        } else if (id == R.id.float_ad_image && !ClickThrottle.isRapidCall() && this.mContext != null && !TextUtils.isEmpty(this.mLink)) {
            IPlayerUIRouter iPlayerUIRouter = (IPlayerUIRouter) androidx.collection.a_2.h(IPlayerUIRouter.class);
            if (iPlayerUIRouter != null) {
                PlayerPreferenceUtil.updateFloatAdViewClickTime(System.currentTimeMillis());
                iPlayerUIRouter.startLogin(this.mContext, this.mLink);
                Analytics.logEvent("PlayerSDK_BallAD_Click", "url", "", "clear_state", "");
            }
        }
    }

    public void setMultipleVideoBean(MultipleVideoBean multipleVideoBean) {
        if (PatchProxy.proxy(new Object[]{multipleVideoBean}, this, changeQuickRedirect, false, 33886, new Class[]{MultipleVideoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the bean or its ad is null, mIcon and mLink keep whatever an earlier bean set, so a
        // previous ad can still show.
        this.mVideoBean = multipleVideoBean;
        MultipleVideoBean multipleVideoBean2 = this.mVideoBean;
        if (multipleVideoBean2 != null && multipleVideoBean2.getVideoAd() != null) {
            this.mIcon = this.mVideoBean.getVideoAd().getIcon();
            this.mLink = this.mVideoBean.getVideoAd().getLink();
        }
    }

    private void showFloatAdView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the icon and the link must be non-empty, and the stored click state must not be 1.
        // This only starts the load; visibility changes in the load listener.
        if (isValidData(this.mIcon, this.mLink) && PlayerPreferenceUtil.getFloatAdViewHasClickState() != 1) {
            bindImageUrl(this.mFloatAdView, this.mIcon);
        }
    }

    private boolean isValidData(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 33892, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // TextUtils.isEmpty treats null as empty, so a null icon or link also fails the check.
        return (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) ? false : true;
    }

    private void bindImageUrl(RecyclingImageView recyclingImageView, String str) {
        // Returns without loading anything when the image view is null.
        if (PatchProxy.proxy(new Object[]{recyclingImageView, str}, this, changeQuickRedirect, false, 33891, new Class[]{RecyclingImageView.class, String.class}, Void.TYPE).isSupported || recyclingImageView == null) {
            return;
        }
        Context context = recyclingImageView.getContext();
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ActivityUtils.changeQuickRedirect, true, 10540, new Class[]{Context.class}, Boolean.TYPE);
        // The image is loaded only while the view's activity is still usable (not finishing or
        // destroyed). The result is negated on both the proxy path and the direct path.
        if (!(proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ActivityUtils.isActivityGone(ActivityUtils.findActivity(context)))) {
            Glide.with(recyclingImageView.getContext()).asDrawable().load(str).listener(new RequestListener<Drawable>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final boolean onLoadFailed(@Nullable GlideException loadException, Object obj, Target<Drawable> target2, boolean z) {
                    Object[] objArr = {loadException, obj, target2, new Byte(z ? (byte) 1 : (byte) 0)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class[] clsArr = new Class[4];
                    clsArr[0] = GlideException.class;
                    clsArr[1] = Object.class;
                    clsArr[2] = Target.class;
                    clsArr[3] = Boolean.TYPE;
                    PatchProxyResult proxy2 = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 33897, clsArr, Boolean.TYPE);
                    if (proxy2.isSupported) {
                        return ((Boolean) proxy2.result).booleanValue();
                    }
                    // On failure the view is hidden and the failure is logged. Returning false
                    // lets Glide run its normal failure handling on the target.
                    ComponentVisibility.hide(FloatAdView.this);
                    Analytics.logEvent("PlayerSDK_BallAD_ShowFail", "url", FloatAdView.this.mLink);
                    return false;
                }

                @Override
                public final boolean onResourceReady(Drawable obj, Object obj2, Target<Drawable> target2, DataSource dataSource, boolean z) {
                    Object[] objArr = {obj, obj2, target2, dataSource, new Byte(z ? (byte) 1 : (byte) 0)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class[] clsArr = new Class[5];
                    clsArr[0] = Object.class;
                    clsArr[1] = Object.class;
                    clsArr[2] = Target.class;
                    clsArr[3] = DataSource.class;
                    Class cls = Boolean.TYPE;
                    clsArr[4] = cls;
                    PatchProxyResult proxy2 = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 33899, clsArr, cls);
                    if (proxy2.isSupported) {
                        return ((Boolean) proxy2.result).booleanValue();
                    }
                    PatchProxyResult proxy3 = PatchProxy.proxy(new Object[]{(Drawable) obj, obj2, target2, dataSource, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33898, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, cls}, cls);
                    if (proxy3.isSupported) {
                        return ((Boolean) proxy3.result).booleanValue();
                    }
                    // The view is shown and raised above sibling components only once the drawable
                    // is ready. Returning false lets Glide still set the drawable into the image
                    // view.
                    ComponentVisibility.show(FloatAdView.this);
                    FloatAdView.this.bringToFront();
                    Analytics.logEvent("PlayerSDK_BallAD_ShowSuccess", "url", FloatAdView.this.mLink);
                    return false;
                }
            }).into(recyclingImageView);
        }
    }
}
