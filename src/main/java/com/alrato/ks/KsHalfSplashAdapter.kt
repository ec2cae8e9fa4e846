/*
 * Loads one native splash ad through KsAdSDK, turns its material into a render model, and lays it
 * out in an inflated splash layout. loadAd initialises the SDK, builds or reuses the scene and
 * requests one ad. Once the material renders, it stores a SplashAdController in renderer and calls
 * onAdLoaded. showAd reads that controller, so it does nothing before a successful load. nativeAd,
 * scene and renderer are shared by loading, showing, bidding and auction reporting, and release
 * clears all three.
 */
package com.alrato.ks

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ad.splash.InteractionViewBuilder
import ad.splash.SplashAdSkipHelper
import splashrender.SlideHandAnimation
import app.splash.SplashAdController
import splashrender.SplashRenderListener
import app.adcontainer.SplashAdBase
import app.dispatch.CallbackAdapter
import adconfig.DebugConfig
import adconfig.AdType
import auction.AuctionResult
import com.alrato.ks.util.KsBiddingUtil
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.common.tool.AppInfoLayout
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.splash.SplashAdCallback
import com.homework.fastad.util.AdLogReporter
import com.homework.fastad.util.AdError
import com.homework.fastad.util.InitCallback
import com.homework.fastad.util.ParseUtil
import com.homework.alrato.strategy.CallbackDispatcher
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.common.tool.AdClickHelper
import com.homework.alrato.util.AdLogger
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.NativeAdExtraData
import java.lang.ref.SoftReference
import telberix.AdClickStrategy
import material.AdMaterialLoader
import adrender.RenderCallback

internal class KsHalfSplashAdapter(activity: SoftReference<Activity?>?, callbacks: SplashAdCallback?, adPos: AdPos, codePos: CodePos) : SplashAdBase(activity, callbacks, adPos, codePos) {
    /**
     * First ad from the load result; it supplies the eCPM and receives bidding reports. It is null
     * before a load and after release.
     */
    private var nativeAd: KsNativeAd? = null
    /**
     * Built on the first successful SDK init and reused by later loads. It can still be null when
     * requestBiddingToken runs before any load.
     */
    @JvmField var scene: KsScene? = null
    /**
     * Enables shake on every scene this adapter builds.
     */
    private val extraData = NativeAdExtraData().apply {
        setEnableShake(true)
    }
    private var renderer: SplashAdController? = null
    override fun loadAd() {
        // Created before the async init so the material loader and the controller share the same
        // slot.
        val render = AdSlot(codePos, adPos)
        AlraToKsManager.initKsSdk(object : InitCallback {
            override fun success() {
                // Reusing the scene means a later bid response overwrites the one set on the same
                // object.
                if (scene == null) {
                    scene = KsScene.Builder(ParseUtil.parseLong(codePos.codePosId))
                        .adNum(1).setNativeAdExtraData(extraData).build()
                }
                // Bid data is attached only when present and non-empty; otherwise the scene loads
                // without it.
                if (codePos.thirdInfoRes != null && !TextUtils.isEmpty(codePos.thirdInfoRes.data)) {
                    scene?.setBidResponseV2(codePos.thirdInfoRes.data)
                }
                KsAdSDK.getLoadManager().loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
                    override fun onNativeAdLoad(result: List<KsNativeAd>?) {
                        // A null or empty list fails with code 9901 and an empty message.
                        if (result.isNullOrEmpty()) {
                            onLoadFailed(AdError.create("9901", ""))
                            return
                        }
                        // The scene asks for one ad, so only the first entry is used.
                        nativeAd = result[0]
                        // renderer is set only on render success, so showAd returns early after a
                        // render failure.
                        AdMaterialLoader.loadMaterial(render, nativeAd, null, object : RenderCallback {
                            override fun onRenderSuccess(renderModel: RenderModel) {
                                renderer = SplashAdController(nativeAd, renderModel, render)
                                onAdLoaded()
                            }

                            override fun onRenderFail(code: Int, msg: String?) {
                                onLoadFailed(AdError.create(code.toString(), msg))
                            }
                        })
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        // The error is logged only in debug builds, but the failure is reported
                        // either way.
                        if (adconfig.DebugConfig.isDebug) {
                            AdLogger.log("$logTag onError ，$errorCode$errorMsg")
                        }
                        onLoadFailed(AdError.create(errorCode.toString(), errorMsg))
                    }
                })
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                // SDK init failure reports a fixed code and drops the SDK's own code and message.
                onLoadFailed(AdError.create("9919"))
            }
        })
    }

    override fun requestBiddingToken(codePos: CodePos, c1: TokenCallback?) {
        // Without a token callback nothing is requested.
        KsBiddingUtil.initBiddingToken(scene, codePos, c1 ?: return, CallbackAdapter(this, 1) as (KsScene) -> Unit)
    }

    /**
     * Gives 0 when no ad is loaded or after release.
     */
    override fun getEcpm(): Int = nativeAd?.getECPM() ?: 0

    override fun showAd() {
        // Nothing is shown unless loadAd reached onRenderSuccess.
        val ad = renderer ?: return
        val data = ad.renderModel
        val activity = this.activity
        val p = ad.adSlot
        // Every show failure below goes through this listener. It logs a report, tells the ad its
        // exposure failed, and calls onShowFailed with code 9915 and a message joining the tag,
        // error and text.
        val callback = object : SplashRenderListener {
            override val outer: SplashAdBase = this@KsHalfSplashAdapter

            override fun onFail(error: Int, msg: String?) {
                AdLogReporter.report(1001, codePos, adPos, AdType.FLOW, msg)
                if (adconfig.DebugConfig.isDebug) AdLogger.log(logTag + "onRenderFail")
                nativeAd?.reportAdExposureFailed(0, null)
                onShowFailed(AdError.createWithMsg("9915", "$logTag$error， $msg"))
            }
        }
        // Checked before inflating, because a finishing or destroyed activity cannot host the
        // layout.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            callback.onFail(1, "activity is null or finish")
            return
        }
        ad.callback = callback
        ad.activity = activity
        val views = LayoutInflater.from(activity).inflate(R.layout.page_splash_item2, null, false)
        // A root that is not a ViewGroup leaves container null and fails the show.
        ad.container = views as? ViewGroup
        if (ad.container == null) {
            callback.onFail(1, "adView is null")
            return
        }

        // When no material is chosen the show stops here without a further callback from this
        // method.
        val splashAd = SplashAdSkipHelper.chooseMaterial(data, errorReporter = CallbackDispatcher(callback, 5)) ?: return
        ad.fileMaterials = splashAd.fileMaterial
        ad.loadType = splashAd.fileType
        ad.sourceUrl = splashAd.mainUrl
        ad.enabled = splashAd.useIcon
        // Writes the chosen file type back onto the code position so later reporting sees it.
        ad.adSlot.getAdCodePos().materialType = ad.loadType
        ad.extraInfo = splashAd.templateId
        // Display time comes from the render model, clamped by the helper.
        ad.timeoutMillis = SplashAdSkipHelper.clampShowDuration(data)
        val hand = ad.container?.findViewById<ImageView>(R.id.gesture_hand)
        AdClickHelper.bindLogo(hand, data.adnLogo)
        val config = AlraToStrategyConfig.getInstance()
        val open = config.enableAdInteract
        val interact = data.interactConfig
        // No interact config counts as disabled (0).
        val interactState = if (interact != null) interact.enable else 0
        val isInteractOpen = open == 1 && interactState == 1
        // Example: enableAdInteract 1, interact enable 1, type 2, shake shield 0 and click
        // strategy result 1 choose the slide layout. Any other value in any of these picks the
        // fallback layout below.
        val isShow = interact != null && interact.type == 2 && data.isAdSlotShakeShield == 0 && AdClickStrategy.checkClickStrategy(p, AdType.SPLASH, data.strategyConfig) == 1
        val gestureLayout = ad.container?.findViewById<View>(R.id.sliding_bottom_layout)
        if (isInteractOpen && isShow) {
            // buildInteraction below reads interactType, so it must be set before that call.
            ad.interactType = 2
            val slidingHand: ImageView? = ad.container?.findViewById(R.id.sliding_hand)
            gestureLayout?.visibility = View.VISIBLE
            slidingHand?.let {
                // Views tagged 2 in viewTags are grouped with the other interactive views tagged
                // below.
                ad.viewTags[it] = 2
            }
            ad.mode = 1
            gestureLayout?.setBackgroundResource(R.drawable.bg_slide_unlock)
            slidingHand?.setImageResource(R.drawable.sliding_int)
            // Null unless the image drawable is an AnimationDrawable. It is stopped and reset to
            // frame 0 in release.
            ad.frameAnimation = slidingHand?.drawable as? AnimationDrawable
            ad.frameAnimation?.start()
            val tvSlideUnlock082001919: TextView? = ad.container?.findViewById(R.id.tv_slide_unlock_082001919)
            tvSlideUnlock082001919?.let {
                // An absent config shows an empty title.
                val title = data.interactConfig?.title ?: ""
                it.text = title
            }
        } else {
            // In this branch interactType is not set here and keeps the controller's current
            // value.
            ad.hasFallbackLayout = true
            val gestureLayout2 = ad.container?.findViewById<View>(R.id.bottom_layout_down)
            val slidingHand: View? = ad.container?.findViewById(R.id.sliding_hand_down)
            val scaleLayout1: View? = ad.container?.findViewById(R.id.sliding_layout_down)
            val scaleLayout2: View? = ad.container?.findViewById(R.id.sliding_layout_down2)
            gestureLayout2?.visibility = View.VISIBLE
            slidingHand?.let {
                ad.viewTags[it] = 2
            }
            if (slidingHand != null) {
                // Any pending hand animation is removed first, so only one runnable is ever posted
                // for this view.
                ad.viewActions?.let {
                    it.first.removeCallbacks(it.second)
                }
                ad.viewActions = null
                val animation = SlideHandAnimation(ad, scaleLayout1, scaleLayout2, slidingHand)
                // Stored so both a later show and release can remove the posted runnable.
                ad.viewActions = Pair(slidingHand, animation)
                slidingHand.post(animation)
            }
        }
        val appInfo = ad.container?.findViewById<AppInfoLayout>(R.id.app_info)
        // The download flag is true only when downloadType is 1.
        AdClickHelper.bindAppInfo(appInfo, data.downloadType == 1, data.downloadAppInfo, R.color.white60)
        val countdownView = SplashAdSkipHelper.createSkipView(ad.activity, data)
        ad.countdownView = countdownView
        // Built after the skip view exists, because it is handed to the builder together with the
        // chosen interactType.
        val bean = InteractionViewBuilder.buildInteraction(ad.container, countdownView, ad.renderModel, (ad.adSlot).getAdCodePos(), ad.interactType)
        ad.adConfig = bean
        bean.adActionView?.let {
            ad.viewTags[it] = 2
        }
        bean.notificationView?.let {
            ad.viewTags[it] = 2
        }
        bean.couponButtonView?.let {
            ad.viewTags[it] = 2
        }
        // VIP ad-free defaults to 0 when behavioral config is missing. The tip's action releases
        // the controller, not this adapter.
        SplashAdSkipHelper.addTipView(ad.container, ad.countdownView, p.getAdPos().behavioralConfig?.enableVipAdFree ?: 0, p.getAdPos().behavioralConfig?.vipAdFreeBtnText) {
            ad.release()
        }
        // Alignment runs after the tip view is added, so the skip view is positioned against the
        // final layout.
        SplashAdSkipHelper.alignBottomView(ad.countdownView)
        SplashAdSkipHelper.layoutRelativeToTip(ad.container?.findViewById<View>(R.id.app_info), ad.countdownView)
        SplashAdSkipHelper.bringSkipToFront(ad.countdownView)
        // The template id decides which views hold the image and the video.
        when (ad.extraInfo) {
            "10001" -> {
                val iconLayout = ad.container?.findViewById<View>(R.id.logo_bottom_layout)
                iconLayout?.visibility = View.VISIBLE
                ad.imageView = ad.container?.findViewById<ImageView>(R.id.logo_bottom_image)
                // CENTER_INSIDE applies only when the material flags icon use.
                if (ad.enabled) ad.imageView?.let { it.scaleType = ImageView.ScaleType.CENTER_INSIDE }
                ad.previewImage = ad.container?.findViewById(R.id.ll_model_ensure_area100)
                ad.videoLayout = ad.container?.findViewById(R.id.m_surface_video)
                ad.showContent()
            }
            "10003" -> {
                // File type 2 puts the material in previewImage; any other type uses the same view
                // as imageView.
                if (ad.loadType == 2) {
                    ad.previewImage = ad.container?.findViewById(R.id.ll_model_ensure_area100)
                } else {
                    ad.imageView = ad.container?.findViewById(R.id.ll_model_ensure_area100)
                }
                ad.videoLayout = ad.container?.findViewById(R.id.m_surface_video100)
                ad.showContent()
            }
            else -> {
                // An unknown template id fails through the listener and no content is shown.
                ad.callback?.onFail(1, "template id not match")
            }
        }
    }

    override fun release() {
        val controller = renderer
        // The flag makes sure the views and animations are torn down only once.
        if (controller != null && !controller.released.getAndSet(true)) {
            controller.viewActions?.let {
                it.first.removeCallbacks(it.second)
            }
            controller.viewActions = null
            controller.frameAnimation?.stop()
            controller.frameAnimation?.selectDrawable(0)
            controller.frameAnimation = null
            // Both animators are cancelled and stripped of listeners, so no callback reaches the
            // released views.
            controller.animators?.second?.let {
                it.cancel()
                it.removeAllUpdateListeners()
                it.removeAllListeners()
            }
            controller.animators?.third?.let {
                it.cancel()
                it.removeAllUpdateListeners()
                it.removeAllListeners()
            }
            controller.animators = null
            controller.adConfig?.cleanup()
            controller.adConfig = null
            // The pending timeout is removed from the main handler so it cannot fire after
            // release.
            controller.timeoutTask?.let {
                controller.mainHandler.removeCallbacks(it)
            }
            controller.videoLayout?.destroy()
        }
        // The fields are cleared even when the controller was null or already released, so getEcpm
        // returns 0 and showAd returns early afterwards.
        renderer = null
        nativeAd = null
        scene = null
    }

    override fun onAuctionResult(auctionResult: AuctionResult?) {
        // Without a loaded ad there is nothing to report.
        val ks = nativeAd ?: return
        // A null result is ignored. The first lambda passes the win and second prices to the ad.
        // The second reports a failed exposure with the eCPM and the network id.
        KsBiddingUtil.reportBiddingResult(codePos, auctionResult ?: return,
            { winPrice, secondPrice -> ks.setBidEcpm(winPrice, secondPrice) },
            { ecpm, adNetWorkId -> ks.reportAdExposureFailed(ecpm, adNetWorkId) }
        )
    }


}
