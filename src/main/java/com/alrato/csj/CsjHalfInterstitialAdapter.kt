/*
 * Loads and shows a half-screen interstitial through the CSJ SDK on top of ExpressAdBase. loadAd
 * initialises the SDK, builds a request from a cached builder, and hands the loaded result to
 * AdViewCallbacks together with a CsjAdSlot. showAd does nothing until renderer is set; it then
 * inflates the layout into that holder, binds its views, picks the interaction and click areas,
 * and starts image or video loading. Every render failure goes through one ErrorCallback, which
 * logs it and ends in onShowFailed via onRenderError, while the holder reports display and close
 * through onAdShown and onDialogClosed.
 */
package com.alrato.csj

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.adcontainer.ExpressAdBase
import app.hooks.ChartHook
import app.interstitial.InterstitialAdHolder
import com.bumptech.glide.Glide
import app.interstitial.InterstitialImageTarget
import app.interstitial.InterstitialVideoListener
import adconfig.AdType
import adconfig.DebugConfig
import telberix.AdClickStrategy
import com.bytedance.sdk.openadsdk.a0_2
import com.bytedance.sdk.openadsdk.AdSlot as CsjRequest
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.alrato.csj.half.open.CsjAdSlot
import com.alrato.csj.util.CsjSdkInitCallback
import com.homework.fastad.common.tool.AdClickHelper
import com.homework.fastad.common.tool.AppInfoLayout
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.util.AdError
import com.homework.fastad.util.AlraToUtil
import com.homework.fastad.util.InitCallback
import com.homework.fastad.util.AdLogReporter
import com.dradenor.calrevan.correct.v3.ui.WidgetCallbackProxy
import com.dradenor.parent.activity.search.fuse.FuseActionLambda
import dimenUtils.DensityUtils
import feedad.AdViewCallbacks
import kotlin.jvm.internal.Ref
import java.lang.ref.SoftReference

/**
 * Adapter for one code position; the activity is held through a SoftReference, so activity may be
 * null by the time a load or show runs.
 */
class CsjHalfInterstitialAdapter(
    activityRef: SoftReference<Activity>?, chartHook: ChartHook?, adPos: AdPos, codePos: CodePos
) : ExpressAdBase(activityRef, chartHook, adPos, codePos) {
    /**
     * Built on the first buildAdRequest call and reused afterwards, so only the bid key can change
     * between requests.
     */
    var adConfig: CsjRequest.Builder? = null
    var nativeAdLoader: a0_2? = null
    /**
     * Initialises the SDK with a CsjSdkInitCallback that carries an empty string holder, a
     * FuseActionLambda bound to this adapter and codePos, the value 5 and the token collector.
     */
    override fun requestBiddingToken(codePos: CodePos, adnCollector: TokenCallback?) {
        AlraToCsjManager.initCsjSDK(
            CsjSdkInitCallback(
                Ref.ObjectRef<String>().apply { element = "" },
                FuseActionLambda(
                    1,
                    this@CsjHalfInterstitialAdapter,
                    codePos
                ),
                5,
                adnCollector
            ),
        )
    }

    /**
     * Sizes come from the screen: on a 1080px-wide screen at density 3, 112dp is 336px, so the
     * width is 744px (248dp). The height is 119dp, which is 357px at that density.
     */
    fun buildAdRequest(pos: CodePos, bidKey: String?): CsjRequest {
        if (adConfig == null) {
            // Falls back to DebugConfig.context when the activity reference is gone.
            val context = activity ?: DebugConfig.context
            val displayMetrics = DensityUtils.getDisplayMetrics(context)
            val width = displayMetrics.widthPixels - DensityUtils.dpToPx(context, 56f * 2)
            val height = DensityUtils.dpToPx(context, 77f + 24 + 18)
            val widthDp = DensityUtils.pxToDp(context, width)
            val builder = CsjRequest.Builder()
            builder.a = pos.codePosId
            builder.b(1)
            builder.m = TTAdLoadType.LOAD
            builder.b = width
            builder.c = height
            builder.i = widthDp
            builder.j = 77f + 24 + 18
            adConfig = builder
        }
        adConfig?.let {
            // The key is written only when non-null, so a later call with null keeps whatever key
            // an earlier call set.
            bidKey?.let { value -> it.l = value }
        }
        // Not null here, because the block above assigns it on the first call.
        return adConfig!!.a()
    }

    /**
     * Filled outside this file; showAd returns early while it is null, and release delegates to
     * it.
     */
    var renderer: InterstitialAdHolder? = null
    /** the ad loader is made on the application context instead of the page */
    @JvmField
    var useAppContext = false

    /** The ad's dialog is on screen. */
    fun onAdShown() {
        isShowing = true
    }

    /** The ad couldn't be rendered: its show failed. */
    fun onRenderError(code: Int, msg: String) {
        // The numeric code is turned into a string for AdError.
        onShowFailed(AdError.create(code.toString(), msg))
    }

    /** The ad's dialog was closed by its close button. */
    fun onDialogClosed() {
        onInterstitialClosed()
    }

    override fun release() {
        // Releases the holder but leaves the reference in place.
        renderer?.release()
    }

    override fun loadAd() {
        // The slot wraps this adapter's codePos and adPos, and it gets the position config when
        // one exists.
        val adSlot = CsjAdSlot(codePos, adPos)
        adPos.config?.let { adSlot.setAdQConfig(it) }
        AlraToCsjManager.initCsjSDK(object : InitCallback {
            override fun success() {
                var adBidKey = codePos.thirdInfoRes?.bidKey
                // An empty bid key is passed as null, so it never overwrites a key cached by an
                // earlier request.
                val adRequest: CsjRequest = if (!adBidKey.isNullOrEmpty()) {
                    buildAdRequest(adSlot.getAdCodePos(), adBidKey)
                } else {
                    buildAdRequest(adSlot.getAdCodePos(), null)
                }
                // useAppContext selects the application context instead of the activity; if
                // getCsjSdk returns null, no request is made.
                val adLoader = if (useAppContext) {
                    AlraToCsjManager.getCsjSdk()?.createAdNative(DebugConfig.context)
                } else {
                    AlraToCsjManager.getCsjSdk()?.createAdNative(activity)
                }
                adLoader?.loadFeedAd(adRequest, AdViewCallbacks(this@CsjHalfInterstitialAdapter, adSlot))
            }

            override fun onError(code: Int, message: String) {
                // The SDK's own code and message are dropped, and a fixed code is reported as the
                // load failure.
                val errorInfo = AdError.create("9916")
                onLoadFailed(errorInfo)
            }
        })
    }

    override fun showAd() {
        // Without a loaded holder there is nothing to render, and no failure is reported.
        val renderer = renderer ?: return
        val activity = activity

        // Every render failure is logged with event 1001 and the message, then becomes a show
        // failure through onRenderError.
        val errorCallback = object : ErrorCallback {
            override fun onRenderFail(errorCode: Int, errorMsg: String) {
                AdLogReporter.report(
                    1001,
                    codePos,
                    adPos,
                    AdType.INTERSTITIAL,
                    errorMsg
                )
                onRenderError(errorCode, "渲染失败 ： $errorMsg")
            }

        }
        val adSlot = renderer.adSlot
        val renderModel = renderer.renderModel
        // Checked before any view work, so a finishing or destroyed activity is reported as a
        // render failure instead of inflating views.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            errorCallback.onRenderFail(1, "activity is null or finish")
            return
        }
        renderer.apply {
            // The holder keeps the activity and the callback, because the image target and video
            // listener receive the holder and report through it later.
            this.activity = activity
            this.errorCallback = errorCallback

            // The picked material is stored on the holder even when it is null; the null case then
            // fails the render.
            val fileMaterials = AlraToUtil.pickPreferredMaterial(renderModel.adMaterial?.fileList)
            this.fileMaterials = fileMaterials
            if (fileMaterials == null) {
                errorCallback.onRenderFail(1, "无素材")
                return
            }

            val inflate = LayoutInflater.from(activity)
            // Inflated without a parent; a root that is not a ViewGroup yields null and fails the
            // render.
            adView = inflate.inflate(R.layout.alrato_interstitialad_full_csj, null) as? ViewGroup
            if (adView == null) {
                errorCallback.onRenderFail(1, "adView is null")
                return
            }
            imageView = adView!!.findViewById(R.id.alrato_full_interstitial_image_iv)
            videoPlayLayout = adView?.findViewById(R.id.alrato_full_interstitial_video_layout)

            AdClickHelper.bindAppInfo(
                adView?.findViewById<AppInfoLayout>(R.id.alrato_full_interstitial_appinfo),
                renderModel.downloadType == 1, renderModel.downloadAppInfo, 2131099779
            )
            AdClickHelper.bindLogo(
                adView?.findViewById<ImageView>(R.id.alrato_full_interstitial_adnlogo),
                renderModel.adnLogo
            )
            // hotAreaClose defaults to 3 when the waterfall config is missing.
            AdClickHelper.bindClose(
                adView?.findViewById<ImageView>(R.id.alrato_full_interstitial_hot_area_close),
                renderModel.waterfallConfig?.hotAreaClose ?: 3,
                WidgetCallbackProxy(renderer, 5)
            )

            AdClickHelper.bindOwnerInfo(
                adView?.findViewById<View>(R.id.alrato_full_interstitial_custom_logo) /*自定义logo*/,
                adView?.findViewById<ImageView>(R.id.alrato_full_interstitial_logo_iv)/*logo*/,
                adView?.findViewById<TextView>(R.id.alrato_full_interstitial_corporation_name_tv) /*广告主或者开发者名称*/,
                adView?.findViewById<TextView>(R.id.alrato_full_interstitial_desc_tv) /*描述*/,
                adView?.findViewById<RatingBar>(R.id.alrato_full_interstitial_rating_bar)/*星级评分*/,
                renderModel.adOwner /*拓展字段*/, renderModel.adMaterial?.title /*默认title*/, renderModel.adMaterial?.desc /*默认desc*/
            )

            val shakeArea =
                adView?.findViewById<ImageView>(R.id.alrato_full_interstitial_shake_area_iv)
            val actionButtonTv =
                adView?.findViewById<TextView>(R.id.alrato_full_interstitial_action_button_tv)
            actionButtonTv?.visibility = View.VISIBLE
            // downloadType 1 gets the download label, and every other type gets the details label.
            if (renderModel.downloadType == 1) {
                actionButtonTv?.text = "立即下载"
            } else {
                actionButtonTv?.text = "查看详情"
            }

            // Shake is used only when all five hold: the global interact flag is 1,
            // interactConfig.enable is 1, its type is 2, isAdSlotShakeShield is 0 and the click
            // strategy returns 1. For example, enable 1 with type 1 skips shake, and the strategy
            // check is never evaluated.
            val interact = AlraToStrategyConfig.getInstance().enableAdInteract == 1
            val interactConfig = renderModel.interactConfig
            val shake =
                interactConfig != null && interactConfig.enable == 1
            val shakeAreaEnable = interact && shake
            val checkStrategy = interactConfig != null && interactConfig.type == 2
                    && renderModel.isAdSlotShakeShield == 0
                    && AdClickStrategy.checkClickStrategy(
                adSlot,
                AdType.INTERSTITIAL,
                renderModel.strategyConfig
            ) == 1
            if (shakeAreaEnable && checkStrategy) {
                interactType = 1
                //摇一摇
                shakeArea?.setImageResource(R.drawable.alrato_shake)
                // If the drawable is not an AnimationDrawable, the cast gives null and nothing is
                // animated.
                val animationDrawable = shakeArea?.drawable as? AnimationDrawable
                this.animationDrawable = animationDrawable
                animationDrawable?.start()
            } else {
                interactSkipped = true
            }
            val hotArea =
                adView?.findViewById<FrameLayout>(R.id.alrato_full_interstitial_hot_area)

            // A missing config means 2. Type 1 makes the whole ad view clickable; otherwise only
            // the hot area is, and no click view is added if the layout lacks it.
            val hotAreaHitType = renderModel.waterfallConfig?.hotAreaHitType ?: 2
            if (hotAreaHitType == 1) {
                this.adView?.let { clickViews.add(it) }
            } else if (hotArea != null) {
                clickViews.add(hotArea)
            }

            // Throws ClassCastException if the holder's slot is not a CsjAdSlot.
            adSlot as CsjAdSlot
            // The start time is recorded before the media load begins.
            adSlot.setStartLoadTime(SystemClock.elapsedRealtime())
            // fileType 1 is an image. Glide loads it into a target that receives the holder, and
            // the return leaves showAd once loading starts.
            if (fileMaterials != null && fileMaterials.fileType == 1) {
                adSlot.getAdCodePos().materialType = 1/*image*/
                imageView?.visibility = View.VISIBLE
                videoPlayLayout?.visibility = View.GONE
                if (!TextUtils.isEmpty(fileMaterials.url)) {
                    imageView?.let { iv ->
                        Glide.with(iv.context).load(fileMaterials.url).into(InterstitialImageTarget(iv, this))
                        return
                    }
                }
                // Reached when the URL is empty or the image view is missing.
                errorCallback.onRenderFail(1, "fileMaterials image url is null")
                return
            } else if (fileMaterials != null && fileMaterials.fileType == 2 && !fileMaterials.url.isNullOrEmpty()) {
                adSlot.getAdCodePos().materialType = 2/*video*/
                imageView?.visibility = View.GONE
                videoPlayLayout?.visibility = View.VISIBLE
                val videoCoverIv: ImageView? =
                    adView?.findViewById(R.id.alrato_full_interstitial_video_cover_iv)
                videoPlayLayout?.setAdPosData(AdType.INTERSTITIAL, adSlot.getAdCodePos(), adSlot.getAdPos())
                videoPlayLayout?.setPreviewImageUrl(fileMaterials.videoPreviewUrl)
                // The listener gets the cover view and the holder, so playback events reach the
                // holder.
                videoPlayLayout?.setSourceUrl(
                    fileMaterials.url,
                    InterstitialVideoListener(videoCoverIv, this)
                )
            } else {
                // Any other type reaches this branch, and the message includes the type value.
                errorCallback.onRenderFail(
                    1,
                    "fileMaterials type is not match:" + fileMaterials?.fileType
                )
                return
            }
        }
    }
}
