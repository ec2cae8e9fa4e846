/*
 * Builds the view for a flow express ad from a RenderModel. It inflates one of two layouts, binds
 * the download button, titles, logo and labels through AdLayoutHelper, may show an animated shake
 * hint, and picks the clickable views. It then loads either an image through Glide into
 * FlowImageTarget, or a video into a BaseVideoPlayLayout with an ExpressVideoListener. Render
 * success or failure is reported later by those callbacks through reportRenderResult and
 * notifyRenderSuccess. onResetView and release both stop the shake animation, and release also
 * destroys the video layout.
 */
package ad.flow.express;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adconfig.AdType;

import com.bytedance.sdk.openadsdk.a0_2;
import com.alrato.csj.CsjHalfFlowExpressAdapter;
import com.alrato.csj.half.open.CsjAdSlot;
import com.homework.fastad.common.model.AdMaterials;
import com.homework.alrato.common.model.InteractConfig;
import com.homework.fastad.common.model.RenderModel;
import com.homework.fastad.common.model.StrategyConfig;
import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.fastad.strategy.AlraToStrategyConfig;
import com.homework.fastad.util.AlraToUtil;

import telberix.AdClickStrategy;

import ad.splash.AdLayoutHelper;

import com.bumptech.glide.Glide;


import display.DensityUtils;


import adrender.AdErrorLogger;

public final class FlowExpressAd10012 extends ExpressRenderer {
    /**
     * Looked up in bindMaterial. It is null before that, or when the layout has no such view, and
     * it is destroyed in release.
     */
    public BaseVideoPlayLayout videoLayout;
    /**
     * Read and set by ExpressVideoListener so that buffer and finish reports are sent at most once
     * between them.
     */
    public boolean videoEnded;

    @Override
    public final void onResetView() {
        // The body runs only while reset is false and then sets it, so repeated calls do nothing.
        if (this.reset) {
            return;
        }
        this.reset = true;
        // Clears the shake state that bindMaterial sets to 1 when the shake hint is enabled.
        this.shakeState = 0;
        View view = this.rootView;
        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.mShakeImage);
            if (imageView != null) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
            }
        }

        AnimationDrawable animationDrawable = this.animationDrawable;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        AnimationDrawable animationDrawable2 = this.animationDrawable;
        if (animationDrawable2 != null) {
            // Rewinds the animation to its first frame, so a later start plays from the beginning.
            animationDrawable2.selectDrawable(0);
        }
        super.onResetView();
    }

    @Override
    public final void release() {
        // getAndSet lets only the first caller continue, even across threads, so the animation and
        // video layout are torn down once.
        if (destroyed.getAndSet(true)) {
            return;
        }
        AnimationDrawable animationDrawable = this.animationDrawable;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        AnimationDrawable animationDrawable2 = this.animationDrawable;
        if (animationDrawable2 != null) {
            animationDrawable2.selectDrawable(0);
        }
        // Dropping the reference means a later onResetView has no animation left to stop.
        this.animationDrawable = null;
        BaseVideoPlayLayout playLayout = this.videoLayout;
        if (playLayout != null) {
            playLayout.destroy();
        }
    }

    public final void bindMaterial(AdErrorLogger errorCallback) {
        // The logger passed in must be a RenderErrorCallback, or this cast throws
        // ClassCastException.
        this.errorCallback = (CsjHalfFlowExpressAdapter.RenderErrorCallback) errorCallback;
        boolean interactEnabled;
        ViewGroup viewGroup = null;
        boolean shakeEnabled = false;
        boolean mutexEnabled = false;
        CsjAdSlot csjAdSlot = (CsjAdSlot) this.adSlot;
        Context context = this.context;
        // Double-express positions use the two layout and all others use the one layout.
        if (csjAdSlot.getAdCodePos().isDoubleExpress) {
            // Inflated with no parent. If the root is not a ViewGroup, rootView stays null, and
            // every later lookup checks for null.
            View inflate = LayoutInflater.from(context).inflate(R.layout.alrato_express10012_two, viewGroup);
            if (inflate instanceof ViewGroup) {
                viewGroup = (ViewGroup) inflate;
            }
            this.rootView = viewGroup;
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.alrato_express10012_one, viewGroup);
            if (inflate instanceof ViewGroup) {
                viewGroup = (ViewGroup) inflate;
            }
            this.rootView = viewGroup;
        }
        if (this.rootView != null) {
            // viewGroup holds the same object as rootView here, so this tag is set on the inflated
            // root.
            viewGroup.setTag(R.id.mAdapter, true);
        }
        AdLayoutHelper layoutHelper = AdLayoutHelper.INSTANCE;
        ViewGroup root = this.rootView;
        layoutHelper.setLayoutHeight(DensityUtils.dpToPx(context, 60.0f), root);
        View downloadRoot = this.rootView;
        TextView downloadView = downloadRoot != null ? (TextView) downloadRoot.findViewById(R.id.bottomLine) : null;
        RenderModel renderModel = this.model;
        layoutHelper.bindDownloadButton(downloadView, renderModel.downloadType, renderModel.downloadAppInfo);
        InteractConfig interactConfig = renderModel.interactConfig;
        // Interaction needs the global switch and the model's interact config both equal to 1. A
        // missing config disables it.
        if (!(AlraToStrategyConfig.getInstance().getEnableAdInteract() != 1 || interactConfig == null || interactConfig.enable != 1)) {
            interactEnabled = true;
        } else {
            interactEnabled = false;
        }
        // Shake needs interact type 2, a shake shield of 0, and a click strategy check that
        // returns 1.
        if (!(interactConfig == null || interactConfig.type != 2 || renderModel.isAdSlotShakeShield != 0 || AdClickStrategy.checkClickStrategy(csjAdSlot, AdType.FLOW, renderModel.strategyConfig) != 1)) {
            shakeEnabled = true;
        }
        // Both conditions must hold. Otherwise noInteract is set and the shake image stays as the
        // layout defines it.
        if (!interactEnabled || !shakeEnabled) {
            this.noInteract = true;
        } else {
            this.shakeState = 1;
            StrategyConfig strategyConfig = renderModel.strategyConfig;
            StrategyConfig.ClickStrategyConfig clickStrategyConfig;
            // ctrMutex is true only when the strategy config and its click strategy both exist and
            // enableCtrMutex is 1.
            if (!(strategyConfig == null || (clickStrategyConfig = strategyConfig.clickStrategyConfig) == null || clickStrategyConfig.enableCtrMutex != 1)) {
                mutexEnabled = true;
            }
            this.ctrMutex = mutexEnabled;
            View view = this.rootView;
            ImageView imageView = view != null ? (ImageView) view.findViewById(R.id.mShakeImage) : null;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_express_shake_sld_w);
                Drawable drawable = imageView.getDrawable();
                AnimationDrawable animationDrawable = null;
                // The animation is kept and started only if the drawable really is an
                // AnimationDrawable.
                if (drawable instanceof AnimationDrawable) {
                    animationDrawable = (AnimationDrawable) drawable;
                }
                this.animationDrawable = animationDrawable;
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            }
        }
        ViewGroup titleRoot = this.rootView;
        TextView titleView = titleRoot != null ? (TextView) titleRoot.findViewById(R.id.mExpressAdVideoView) : null;
        ViewGroup descRoot = this.rootView;
        TextView descView = descRoot != null ? (TextView) descRoot.findViewById(R.id.mVideoContainer) : null;
        View logoRoot = this.rootView;
        ImageView logoView = logoRoot != null ? (ImageView) logoRoot.findViewById(R.id.searchHintIcon) : null;
        AdMaterials adMaterial = renderModel.adMaterial;
        layoutHelper.bindTitles(titleView, descView, adMaterial != null ? adMaterial.title : null, adMaterial != null ? adMaterial.desc : null);
        layoutHelper.bindImage(logoView, renderModel.adnLogo);
        ViewGroup contentRoot = this.rootView;
        final LinearLayout contentLayout = contentRoot != null ? (LinearLayout) contentRoot.findViewById(R.id.close_btn) : null;
        ViewGroup labelRoot = this.rootView;
        TextView labelView = labelRoot != null ? (TextView) labelRoot.findViewById(R.id.id_app_ll_title_ll_tv_logo) : null;
        ViewGroup iconRoot = this.rootView;
        layoutHelper.bindLabels(labelView, iconRoot != null ? (ImageView) iconRoot.findViewById(R.id.attention_icon) : null, renderModel.downloadType == 1);
        // With skipLayout or a double-express position, the whole root is clickable. Otherwise
        // only the content layout is.
        if (this.skipLayout || csjAdSlot.getAdCodePos().isDoubleExpress) {
            ViewGroup clickRoot = this.rootView;
            if (clickRoot != null) {
                this.clickableViews.add(clickRoot);
            }
        } else if (contentLayout != null) {
            this.clickableViews.add(contentLayout);
        }
        // Fall back to the whole ad view when no click area was found
        if (this.clickableViews.isEmpty()) {
            ViewGroup clickRoot = this.rootView;
            if (clickRoot != null) {
                this.clickableViews.add(clickRoot);
            }
        }
        AdMaterials adMaterial2 = renderModel.adMaterial;
        // A null pick (no file list, or nothing chosen) reports failure code 1 and stops, so no
        // image or video is loaded.
        final AdMaterials.FileMaterials pickPreferredMaterial = AlraToUtil.pickPreferredMaterial(adMaterial2 != null ? adMaterial2.fileList : null);
        if (pickPreferredMaterial == null) {
            CsjHalfFlowExpressAdapter.RenderErrorCallback errorCallback2 = this.errorCallback;
            if (errorCallback2 != null) {
                errorCallback2.onRenderFail(1, "图片和视频皆无");
                return;
            }
            return;
        }
        // The start time is recorded just before the image or video load begins.
        csjAdSlot.setStartLoadTime(SystemClock.elapsedRealtime());
        View imageRoot = this.rootView;
        final ImageView imageView = imageRoot != null ? (ImageView) imageRoot.findViewById(R.id.SearchDelegete) : null;
        View videoRoot = this.rootView;
        this.videoLayout = videoRoot != null ? (BaseVideoPlayLayout) videoRoot.findViewById(R.id.mTagExposureStarted) : null;
        View coverRoot = this.rootView;
        final ImageView coverView = coverRoot != null ? (ImageView) coverRoot.findViewById(R.id.bd_logo) : null;
        // A fileType of 1 is treated as an image. Any other value takes the video path with
        // materialType 2.
        if (pickPreferredMaterial.fileType == 1) {
            csjAdSlot.getAdCodePos().materialType = 1;
            View videoView = this.videoLayout;
            if (videoView != null) {
                videoView.setVisibility(View.GONE);
            }
            if (imageView != null) {
                int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.alrato_dimen_92);
                // The request width is 1.5 times the height; a dimension of 92 px asks for 138×92,
                // center-cropped. FlowImageTarget with type 0 calls back into this renderer.
                Glide.with(imageView).asBitmap().load(pickPreferredMaterial.url).override(dimensionPixelSize * 3 / 2, dimensionPixelSize).centerCrop()
                        .into(new FlowImageTarget(this, imageView, coverView, 0));
                // If the image view is missing, nothing loads and no render result is reported.
                return;
            }
            return;
        }
        csjAdSlot.getAdCodePos().materialType = 2;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        BaseVideoPlayLayout playLayout = this.videoLayout;
        if (playLayout != null) {
            // The position data and preview image are set before setSourceUrl starts the source.
            // The listener then reports success on the first start or pause.
            playLayout.setAdPosData(AdType.FLOW, csjAdSlot.getAdCodePos(), csjAdSlot.getAdPos());
            playLayout.setPreviewImageUrl(pickPreferredMaterial.videoPreviewUrl);
            playLayout.setSourceUrl(pickPreferredMaterial.url, new ExpressVideoListener(coverView, playLayout, this));
        }
    }

    public FlowExpressAd10012(Activity activity, a0_2 feedExpressAd, RenderModel renderModel, CsjAdSlot csjAdSlot) {
        super(activity, feedExpressAd, renderModel, csjAdSlot);
    }
}
