/*
 * Serves an interstitial ad from the native ad SDK in two phases. loadAd initializes the SDK,
 * builds a scene and reuses it, loads one ad and renders its material into a RenderModel, which it
 * wraps in a view holder; only then does it report the ad as loaded. showAd needs that view
 * holder: it inflates the layout, binds app info, logo, close, owner info, shake and hot-area
 * clicks, then starts the image or video load. Every failure along the way goes through one
 * listener that reports the failure and fails the ad. The bidding calls read the stored scene and
 * nativeAd.
 */
package com.alrato.ks

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.room.f
import androidx.room.LambdaDispatcher
import app.ad.alrato.HalfInterstitialAdView
import app.ad.alrato.ImageLoadCallback
import app.adcontainer.ExpressAdBase
import app.hooks.ChartHook
import com.alrato.ks.util.KsBiddingUtil
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.common.tool.AdClickHelper
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.util.ActivityUtils
import com.homework.fastad.util.AdError
import com.homework.fastad.util.AdLogReporter
import com.homework.alrato.util.AdLogger
import com.homework.fastad.util.AlraToUtil
import com.homework.fastad.util.InitCallback
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.NativeAdExtraData
import adconfig.AdType
import adconfig.DebugConfig
import auction.AuctionResult
import com.bumptech.glide.Glide
import telberix.AdClickStrategy
import adlog.AdErrorLogger
import material.AdMaterialLoader
import video.VideoSourceCallback
import adrender.RenderCallback
import java.lang.ref.SoftReference

class KsHalfInterstitialAdapter(
    softReference: SoftReference<Activity>?,
    chartHook: ChartHook?,
    adPos: AdPos,
    codePos: CodePos
) : ExpressAdBase(softReference, chartHook, adPos, codePos) {

    /**
     * Built on the first successful SDK init and reused by later loads. It is also passed to the
     * bidding token request, where it is still null if no load has run yet.
     */
    @JvmField var scene: KsScene? = null
    /**
     * Set when a load returns ads and null until then, which makes onAuctionResult do nothing and
     * getEcpm return 0.
     */
    private var nativeAd: KsNativeAd? = null
    /**
     * Holds the rendered ad between loadAd and showAd; showAd does nothing while it is null.
     */
    private var viewHolder: HalfInterstitialAdView? = null
    /**
     * Shake is enabled on the extra data that goes into the scene, but showAd decides again
     * whether the shake is actually shown.
     */
    private val extraData: NativeAdExtraData = NativeAdExtraData().apply {
        setEnableShake(true)
    }

    override fun onAuctionResult(result: AuctionResult?) {
        // Nothing is reported when no ad has loaded or the result is null. Otherwise the result
        // goes to the bidding utility, with this ad's setBidEcpm and reportAdExposureFailed as
        // callbacks.
        val ad = nativeAd ?: return
        KsBiddingUtil.reportBiddingResult(
            codePos, result ?: return,
            ad::setBidEcpm,
            ad::reportAdExposureFailed
        )
    }

    override fun release() {
        // Only the view holder is released; nativeAd and scene stay set.
        viewHolder?.release()
    }

    override fun loadAd() {
        // One slot is created per load and shared by the material loader and by the view holder
        // built from its result, which showAd later reads back as adSlot.
        val slot = AdSlot(codePos, adPos)
        AlraToKsManager.initKsSdk(object : InitCallback {
            override fun success() {
                // The null check keeps the first scene, so a later load does not rebuild it even
                // if codePosId has changed; adNum(1) asks for a single ad.
                if (scene == null) {
                    scene = KsScene.Builder(ActivityUtils.parsePosId(codePos.codePosId))
                        .adNum(1)
                        .setNativeAdExtraData(extraData)
                        .build()
                }

                // A bid response is attached only when thirdInfoRes exists and its data is
                // non-empty.
                codePos.thirdInfoRes?.let {
                    if (!TextUtils.isEmpty(it.data)) {
                        scene?.setBidResponseV2(it.data)
                    }
                }

                KsAdSDK.getLoadManager().loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
                    override fun onError(p0: Int, p1: String?) {
                        if (DebugConfig.isDebug) {
                            AdLogger.log("${this@KsHalfInterstitialAdapter.logTag} onError ，$p0$p1")
                        }
                        this@KsHalfInterstitialAdapter.onLoadFailed(AdError.create(p0.toString(), p1))
                    }

                    override fun onNativeAdLoad(p0: List<KsNativeAd>?) {
                        // A null or empty list fails the load with code "9901"; from a non-empty
                        // list only the first ad is kept.
                        if (p0.isNullOrEmpty()) {
                            this@KsHalfInterstitialAdapter.onLoadFailed(AdError.create("9901", ""))
                        } else {
                            val nativeAd = p0[0]
                            this@KsHalfInterstitialAdapter.nativeAd = nativeAd
                            val posId = null
                            // The ad counts as loaded only after its material renders. A render
                            // failure fails the load with the render's own code and message.
                            AdMaterialLoader.loadMaterial(slot, nativeAd, posId, object : RenderCallback {
                                override fun onRenderSuccess(renderModel: RenderModel) {
                                    viewHolder = HalfInterstitialAdView(
                                        this@KsHalfInterstitialAdapter.nativeAd,
                                        renderModel,
                                        slot
                                    )
                                    this@KsHalfInterstitialAdapter.onAdLoaded()
                                }

                                override fun onRenderFail(code: Int, errorMsg: String?) {
                                    this@KsHalfInterstitialAdapter.onLoadFailed(AdError.create(code.toString(), errorMsg))
                                }
                            })
                        }
                    }
                })
            }

            // A failed SDK init goes through notifyFail with code "9919", unlike load errors,
            // which use onLoadFailed.
            override fun onError(code: Int, fail: String?) {
                val error = AdError.fromCode("9919")
                this@KsHalfInterstitialAdapter.notifyFail(error)
            }

        })
    }

    override fun showAd() {
        // Without a view holder from loadAd, showing does nothing and reports nothing.
        val view = viewHolder ?: return
        val activity = this.activity
        // Every failure below goes through this listener. It logs event 1001, reports exposure
        // failure on the ad with 0 and null, and fails the adapter with code "9915" and a message
        // built from the tag, the code and the text.
        val listener = object : HalfInterstitialAdView.AdListener(this@KsHalfInterstitialAdapter) {
            override fun onRenderFail(code: Int, errorMsg: String?) {
                AdLogReporter.report(
                    1001,
                    codePos,
                    adPos,
                    AdType.INTERSTITIAL,
                    errorMsg
                )
                if (DebugConfig.isDebug) {
                    AdLogger.log(this@KsHalfInterstitialAdapter.logTag + "onRenderFail")
                }
                nativeAd?.reportAdExposureFailed(0, null)
                notifyFail(AdError.create("9915", "$logTag$code， $errorMsg"))
            }
        }
        val slot: AdSlot = view.adSlot
        val model: RenderModel = view.renderModel

        // The activity is checked before anything is attached or inflated, so a missing, finishing
        // or destroyed activity fails with code 1 and no view is built.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            listener.onRenderFail(1, "activity is null or finish")
            return
        }

        view.activity = activity
        view.adListener = listener

        // The preferred file is picked from the material list; null means there is nothing usable,
        // and the show ends.
        val fileMaterials =
            AlraToUtil.pickPreferredMaterial(model.adMaterial?.fileList)
        view.fileMaterials = fileMaterials
        if (fileMaterials == null) {
            listener.onRenderFail(1, "无素材")
            return
        }
        // Inflated with no parent; a result that is not a ViewGroup fails the show.
        val adView =
            LayoutInflater.from(activity).inflate(R.layout.adn_half_interstitial_ad_view, null) as? ViewGroup
        view.container = adView
        if (adView == null) {
            listener.onRenderFail(1, "adView is null")
            return
        }

        view.imageView = view.container?.findViewById(R.id.half_interstitial_close_view)
        view.videoLayout = view.container?.findViewById(R.id.half_interstitial_video_play_layout)

        // Views put into this map become click targets; both hot-area choices below register their
        // view with the value 2.
        val clickViews = view.viewTags
        AdClickHelper.bindAppInfo(
            view.container?.findViewById(R.id.half_interstitial_app_info_layout),
            model.downloadType == 1,
            model.downloadAppInfo,
            R.color.cpc_app_info_bg
        )
        AdClickHelper.bindLogo(
            view.container?.findViewById(R.id.half_interstitial_ad_logo_view),
            model.adnLogo
        )
        // close click handler
        AdClickHelper.bindClose(
            view.container?.findViewById(R.id.half_interstitial_back_view),
            model.waterfallConfig?.hotAreaClose ?: 3,
            f(view, 5)
        )
        AdClickHelper.bindOwnerInfo(
            view.container?.findViewById(R.id.half_interstitial_details_view),
            view.container?.findViewById(R.id.half_interstitial_app_icon_view),
            view.container?.findViewById(R.id.half_interstitial_ad_title),
            view.container?.findViewById(R.id.half_interstitial_ad_desc),
            view.container?.findViewById(R.id.half_interstitial_score_view),
            model.adOwner,
            model.adMaterial?.title,
            model.adMaterial?.desc,
        )

        val shakeView = view.container?.findViewById<ImageView>(R.id.half_interstitial_shake_view)
        view.container?.findViewById<TextView>(R.id.half_interstitial_shake_adv)?.apply {
            visibility = View.VISIBLE
            // The label depends only on downloadType: 1 gets the download text, and any other
            // value gets the details text.
            text = if (model.downloadType == 1) {
                "立即下载"
            } else {
                "查看详情"
            }
        }

        // Shake needs both the global switch and the ad's own interact switch to equal 1; a
        // missing interactConfig counts as 0.
        val enableShake = (AlraToStrategyConfig.getInstance().enableAdInteract == 1
                && (model.interactConfig?.enable ?: 0) == 1)
        // It also needs interact type 2, no slot shake shield, and a click strategy check that
        // returns 1. For example, enable 1, type 2, shield 0 and strategy 1 start the shake
        // animation, while shield 1 sets shakeDisabled instead.
        val allowShake =
            model.interactConfig?.type == 2 && model.isAdSlotShakeShield == 0
                    && AdClickStrategy.checkClickStrategy(
                slot, AdType.INTERSTITIAL,
                model.strategyConfig
            ) == 1
        if (enableShake && allowShake) {
            view.shakeState = 1
            shakeView?.setImageResource(R.drawable.adn_shake_static_gradient_drawable)
            // The animation is stored on the view holder and started only if the image resource is
            // an AnimationDrawable.
            val shakeDrawable = shakeView?.drawable as? AnimationDrawable
            view.animation = shakeDrawable
            shakeDrawable?.start()
        } else {
            view.shakeDisabled = true
        }

        val hotView = view.container?.findViewById<FrameLayout>(R.id.half_interstitial_hot)
        // A missing waterfall config falls back to hit type 2, which makes only the hot view
        // clickable.
        val hitType =
            model.waterfallConfig?.hotAreaHitType ?: 2

        // Hit type 1 makes the whole container clickable. Any other type registers only the hot
        // view, or nothing if that view is absent.
        if (hitType == 1) {//全区域点击
            view.container?.let { clickViews.put(it, 2) }
        } else if (hotView != null) {
            clickViews[hotView] = 2
        }

        // The load start time is stamped just before the image or video request begins.
        slot.startLoadTime = SystemClock.elapsedRealtime()

        // File type 1 is handled as an image and 2 as a video; any other type fails.
        if (fileMaterials != null && fileMaterials.fileType == 1) {//图片
            slot.adCodePos.materialType = 1
            view.imageView?.visibility = View.VISIBLE
            view.videoLayout?.visibility = View.GONE

            // Once the image load has started, the method returns here. An empty URL or a missing
            // image view falls through to the failure below.
            if (!TextUtils.isEmpty(fileMaterials.url)) {
                view.imageView?.let {
                    val requestBuilder = Glide.with(it.context)
                        .load(fileMaterials.url)
                    requestBuilder.into(
                        ImageLoadCallback(
                            view, it
                        )
                    )
                    return
                }
            }
            listener.onRenderFail(1, "fileMaterials image url is null")
        } else if (fileMaterials != null && fileMaterials.fileType == 2) {//视频
            val url = fileMaterials.url
            // The video path sets materialType 2 only when the URL is non-empty; an empty URL
            // fails with the file type in the message.
            if (url != null && url.isNotEmpty()) {
                slot.adCodePos.materialType = 2
                view.imageView?.visibility = View.GONE
                view.videoLayout?.visibility = View.VISIBLE
                val ivReplay =
                    view.container?.findViewById<ImageView>(R.id.half_interstitial_replay_view)

                // Position data and the preview image are set before the source URL is passed on,
                // together with a callback that holds the view holder and the replay button.
                view.videoLayout?.setAdPosData(AdType.INTERSTITIAL, slot.adCodePos, slot.adPos)
                view.videoLayout?.setPreviewImageUrl(fileMaterials.videoPreviewUrl)
                view.videoLayout?.setSourceUrl(
                    url,
                    VideoSourceCallback(
                        view, ivReplay
                    )
                )
            } else {
                listener.onRenderFail(1, "fileMaterials type is not match:" + fileMaterials.fileType)
            }

        } else {
            listener.onRenderFail(1, "fileMaterials type is not match:" + fileMaterials?.fileType)
        }

    }

    /**
     * No token is requested when the collector is null. The current scene is passed on, and it is
     * null if no load has run yet.
     */
    override fun requestBiddingToken(codePos: CodePos, collector: TokenCallback?) {
        KsBiddingUtil.initBiddingToken(scene, codePos, collector ?: return, LambdaDispatcher(this, 2) as (KsScene) -> Unit
        )
    }

    /**
     * Reports the loaded ad's ecpm, or 0 when no ad has loaded.
     */
    override fun getEcpm(): Int = nativeAd?.ecpm ?: 0


}
