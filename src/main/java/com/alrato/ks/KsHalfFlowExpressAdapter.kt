/*
 * Adapts one Ks native ad to a flow ad slot. loadAd initializes the SDK, builds a KsScene once and
 * hands loading to KsHalfFlowExpressLoadListener. showAd later renders whatever adBundle holds
 * into one of three layouts, picked by template id and the slot's double-express flag. Each layout
 * branch runs in the same order: create the view object, attach the render-fail listener, inflate
 * and size the container, decide shake mode, bind texts and logo, register the click view, then
 * load an image through Glide or a video through the video layout. nativeAd and adBundle are
 * shared by bidding, eCPM and release, and release clears both.
 */
package com.alrato.ks

import telberix.AdClickStrategy
import adconfig.AdType
import app.adcontainer.FlowAdPresenter
import ad.flow.AdContext2
import ad.splash.AdLayoutHelper
import ads.FlowAdImageTarget
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.room.n
import auction.AuctionResult
import com.alrato.ks.util.KsBiddingUtil
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.alrato.common.tool.AdViewHelper
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.util.AdError
import com.homework.fastad.util.ActivityUtils
import com.homework.fastad.util.AlraToUtil
import com.homework.fastad.util.InitCallback
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.NativeAdExtraData
import dimenUtils.DensityUtils
import com.bumptech.glide.Glide
import ksad.AdBundle
import ksad.DoubleExpressAdController
import ksad.DoubleExpressVideoCallback
import ksad.FlowVideoCallback
import ksad.KsPlainAdView
import ksad.FlowVideoCallbackI
import ksad.KsVideoAdView
import app.ad.view.LayoutParamsFactory
import ksad.TemplateImageCallback
import videoplay.DoubleExpressVideoCallback2
import java.lang.ref.SoftReference

/**
 * The constructor arguments go straight to FlowAdPresenter; the inherited codePos, adPos,
 * adContext and activity read below come from there.
 */
class KsHalfFlowExpressAdapter(
    reference: SoftReference<Activity?>?,
    adContext2: AdContext2?,
    adPos2: AdPos,
    codePos2: CodePos
) : FlowAdPresenter(reference, adContext2, adPos2, codePos2) {
    /**
     * Built on the first successful SDK init in loadAd and reused by later loads;
     * requestBiddingToken passes it as is, so it is null there until such an init has run.
     */
    var scene: KsScene? = null
    /**
     * Assigned from outside this class; getEcpm and onAuctionResult read it and return 0 or
     * nothing while it is null.
     */
    var nativeAd: KsNativeAd? = null
    /**
     * Holds the ad, its RenderModel, its AdSlot and, once showAd has picked a template, the view
     * object; showAd returns without rendering while it is null.
     */
    var adBundle: AdBundle? = null
    /**
     * Created once per adapter with shake enabled and attached to the scene when that is first
     * built, so every load from this adapter carries it.
     */
    val extraData: NativeAdExtraData

    init {
        val extraData2 = NativeAdExtraData()
        extraData2.setEnableShake(true)
        extraData = extraData2
    }

    /**
     * Returns early when no ad is held or the result is null; otherwise the ad is wrapped in the
     * two function objects below and both are handed to KsBiddingUtil together with the result.
     */
    override fun onAuctionResult(result: AuctionResult?) {
        val thirdAd = nativeAd ?: return
        val responseExposed = KsHalfFlowSetBidEcpmFunction(thirdAd)
        val exposeFailed = KsHalfFlowReportExposureFailedFunction(thirdAd)
        KsBiddingUtil.reportBiddingResult(codePos, result ?: return, responseExposed, exposeFailed)
    }

    /**
     * Resets the current template view; it does nothing before showAd has created one.
     */
    override fun onContainerReady() {
        adBundle?.adView?.resetState()
    }

    /**
     * release is called on the view before the bundle drops it; clearing nativeAd afterwards makes
     * getEcpm return 0 and onAuctionResult return at once.
     */
    override fun release() {
        val bundle: AdBundle? = adBundle
        if (bundle != null) {
            bundle.adView?.release()
            bundle.adView = null
        }
        adBundle = null
        nativeAd = null
    }

    override fun loadAd() {
        // Each slot dimension falls back to 0 when no adContext is set.
        val adSlot = AdSlot(codePos, adPos)
        adSlot.width = adContext?.width ?: 0
        adSlot.height = adContext?.height ?: 0
        // Loading starts only inside the init callback, so every load waits for SDK init; an init
        // error fails the load with a fixed error code.
        AlraToKsManager.initKsSdk(object : InitCallback {
            override fun success() {
                // adNum(1) asks for a single ad per request; the posId is parsed from the code
                // position id only when the scene is first built.
                if (scene == null) {
                    val posId = ActivityUtils.parsePosId(codePos.codePosId)
                    scene =
                        KsScene.Builder(posId).adNum(1).setNativeAdExtraData(extraData).build()
                }
                // A bid response is applied only when thirdInfoRes exists and its data is
                // non-empty; otherwise the scene is used without one.
                val bidInfo = codePos.thirdInfoRes
                bidInfo?.let {
                    if (!TextUtils.isEmpty(it.data)) {
                        scene?.setBidResponseV2(it.data)
                    }
                }
                // The listener gets this adapter and the sized slot; load results arrive there,
                // not in this method.
                KsAdSDK.getLoadManager().loadNativeAd(
                    scene,
                    KsHalfFlowExpressLoadListener(this@KsHalfFlowExpressAdapter, adSlot)
                )
            }

            override fun onError(i: Int, s: String?) {
                val adError = AdError.create("9919")
                onLoadFailed(adError)
            }
        })
    }

    /**
     * Each failure is reported through KsHalfFlowRenderFailListener with code 1 and a message, and
     * the method then returns without building anything further.
     */
    override fun showAd() {
        // click area type registered for every clickable view
        val clickViewType = 3
        val carrier: AdBundle = adBundle ?: return
        val activity: Activity? = this.activity
        val failListener = KsHalfFlowRenderFailListener(this)
        val oAd: KsNativeAd? = carrier.ksAd
        val bean: RenderModel = carrier.renderModel
        val slot: AdSlot = carrier.adSlot
        // The activity is checked first because every branch inflates layouts from it.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            failListener.onRenderFail(1, "activity is null or finish")
            return
        }
        if (oAd == null) {
            failListener.onRenderFail(1, "ttad is null")
            return
        }
        // The slot's template id wins over the RenderModel's; bean is changed in place, so later
        // reads of adTplId see the slot's value.
        if (slot.adCodePos.adTemplateId != null && slot.adCodePos.adTemplateId != bean.adTplId) {
            bean.adTplId = slot.adCodePos.adTemplateId
        }
        // every template except 10012 is shown in the double layout on a double-express slot
        val templateId = if (bean.adTplId != "10012" && slot.adCodePos.isDoubleExpress) {
            "double_10008"
        } else {
            bean.adTplId
        }
        // Choice traced: "10008" on a double-express slot becomes "double_10008"; "10012" stays
        // "10012" on any slot; "10008" on a single slot stays "10008"; "10010" becomes
        // "double_10008" on a double slot but falls to the else branch on a single slot.
        when (templateId) {
            "double_10008" -> {
                // The controller goes into the bundle before any rendering step, so release and
                // onContainerReady reach it even when a later step fails.
                val doubleAdController = DoubleExpressAdController(activity, oAd, bean, slot)
                carrier.adView = doubleAdController
                doubleAdController.renderListener = failListener
                val controllerActivity = doubleAdController.activity
                val view: View =
                    LayoutInflater.from(controllerActivity).inflate(2131493257, null)
                val container3 = view as ViewGroup
                doubleAdController.container = container3
                // Only the second value of layoutView's result, kept as cardWidth, is used by this
                // branch.
                val (layoutWidth, cardWidth) = AdLayoutHelper.layoutView(
                    activity, container3,
                    slot.width,
                    slot.height, 80.0f
                )
                doubleAdController.cardWidth = cardWidth
                val info = doubleAdController.renderModel
                val family3 = info.interactConfig
                // Shake needs both flags. familyOpen3 needs the global enableAdInteract and
                // interactConfig.enable to be 1. moodOpen3 needs interact type 2, no shake shield
                // on the slot, and checkClickStrategy returning 1. If either is false the
                // controller is marked shakeDisabled.
                val familyOpen3 =
                    AlraToStrategyConfig.getInstance().enableAdInteract == 1 && family3 != null && family3.enable == 1
                val moodOpen3 = family3 != null && family3.type == 2
                        && info.isAdSlotShakeShield == 0
                        && AdClickStrategy.checkClickStrategy(
                    slot,
                    AdType.FLOW,
                    info.strategyConfig
                ) == 1
                if (!familyOpen3 || !moodOpen3) {
                    doubleAdController.shakeDisabled = true
                } else {
                    doubleAdController.shakeMode = 1
                    // True only when the strategy config and its clickStrategyConfig exist and
                    // enableCtrMutex is 1.
                    doubleAdController.isCtrMutex = (info.strategyConfig != null && info.strategyConfig?.clickStrategyConfig != null
                            && info.strategyConfig?.clickStrategyConfig!!.enableCtrMutex == 1)
                    val shakeLayout: View? = doubleAdController.container?.findViewById(2131297324)
                    val shakeIv: ImageView? = doubleAdController.container?.findViewById(2131297323)
                    val shakePoint: TextView? = doubleAdController.container?.findViewById(2131297325)
                    if (shakeLayout != null) {
                        shakeLayout.visibility = View.VISIBLE
                    }
                    if (shakeIv != null) {
                        // A square of three eighths of cardWidth minus 10, with integer division:
                        // cardWidth 330 gives 320 / 8 * 3 = 120 pixels.
                        shakeIv.layoutParams.height =
                            (doubleAdController.cardWidth - 10) / 8 * 3
                        shakeIv.layoutParams.width =
                            (doubleAdController.cardWidth - 10) / 8 * 3
                        shakeIv.setImageResource(2131230836)
                        // The as? cast leaves the animation null when the drawable is not an
                        // AnimationDrawable, and start is then skipped.
                        doubleAdController.animation =
                            shakeIv.drawable as? AnimationDrawable
                        doubleAdController.animation?.start()
                    }
                    if (shakePoint != null) {
                        shakePoint.visibility = View.VISIBLE
                        shakePoint.setText("摇动了解更多")
                    }
                }
                val adTitle3: TextView? = doubleAdController.container?.findViewById(2131297316)
                val adLogo3: ImageView? = doubleAdController.container?.findViewById(2131297344)
                val adDesc3: TextView? = doubleAdController.container?.findViewById(2131297311)
                val adClose3: ImageView? = doubleAdController.container?.findViewById(2131297318)
                val data3 = info.adMaterial
                // The last argument is true only for downloadType 1.
                AdViewHelper.INSTANCE.bindContent(
                    adTitle3,
                    adLogo3,
                    adDesc3,
                    adClose3,
                    data3?.desc,
                    data3?.title,
                    info.adnLogo,
                    info.downloadType == 1
                )
                // In this branch the whole container is the click area, registered with type 3.
                val adClickView3: ViewGroup? = doubleAdController.container
                if (adClickView3 != null) {
                    doubleAdController.containerHost.put(adClickView3, clickViewType)
                }
                val adMaterial3 =
                    AlraToUtil.pickPreferredMaterial(info.adMaterial?.fileList)
                // With no usable image or video the render fails here, after texts and the click
                // area are already bound.
                if (adMaterial3 == null) {
                    doubleAdController.renderListener?.onRenderFail(1, "图片和视频皆无")
                    return
                }
                // The start time is recorded just before the material load, in both the image and
                // the video path.
                slot.setStartLoadTime(SystemClock.elapsedRealtime())
                val render3: ImageView? =
                    doubleAdController.container?.findViewById(2131297320)
                doubleAdController.videoLayout = doubleAdController.container?.findViewById(
                    2131297341
                )
                val adDislike3: ImageView? = doubleAdController.container?.findViewById(2131297310)
                // fileType 1 takes the image path: materialType becomes 1, the video layout is
                // hidden, and the method returns after starting the load. Any other fileType is
                // treated as video with materialType 2.
                if (adMaterial3.fileType == 1) {
                    slot.adCodePos.materialType = 1
                    doubleAdController.videoLayout?.visibility = View.GONE
                    if (render3 != null) {
                        // The height is cardWidth minus 10dp and the width is three quarters of
                        // it: cardWidth 330 at density 3 gives 300, so Glide loads 225 by 300
                        // pixels.
                        val width2: Int =
                            doubleAdController.cardWidth - DensityUtils.dp2px(
                                controllerActivity, 10.0f
                            )
                        val target3 = FlowAdImageTarget(doubleAdController, render3, adDislike3, 1)
                        Glide.with(render3).asBitmap().load(adMaterial3.url).override(width2 * 3 / 4, width2).into(target3)
                    }
                    return
                }
                slot.adCodePos.materialType = 2
                if (render3 != null) {
                    render3.visibility = View.GONE
                }
                // Nothing is loaded when the video layout id is not found in the container.
                val videoLayout3 = doubleAdController.videoLayout
                if (videoLayout3 != null) {
                    videoLayout3.setAdPosData(AdType.FLOW, slot.adCodePos, slot.adPos)
                    videoLayout3.setPreviewImageUrl(adMaterial3.videoPreviewUrl)
                    videoLayout3.setSourceUrl(
                        adMaterial3.url,
                        FlowVideoCallback(adDislike3, videoLayout3, doubleAdController)
                    )
                }
            }
            "10012" -> {
                // The view object is again stored in the bundle before any rendering step.
                val plainAdView = KsPlainAdView(activity, oAd, bean, slot)
                carrier.adView = plainAdView
                plainAdView.renderListener = failListener
                val isDoubleExpress = slot.adCodePos.isDoubleExpress
                val context = plainAdView.activity
                // Double-express and single slots inflate different layouts for this template.
                val container: ViewGroup? = if (isDoubleExpress) {
                    LayoutInflater.from(context).inflate(2131493258, null) as? ViewGroup
                } else {
                    LayoutInflater.from(context).inflate(2131493259, null) as? ViewGroup
                }
                plainAdView.container = container
                // A boolean tag is set under a fixed key, and the container height is then fixed
                // at 60dp.
                container?.setTag(2131297044, true)

                AdLayoutHelper.setLayoutHeight(
                    DensityUtils.dp2px(context, 60.0f), plainAdView.container
                )
                val adDownloadBtn: TextView? = plainAdView.container?.findViewById(2131297360)
                val adBean: RenderModel = plainAdView.renderModel
                AdLayoutHelper.bindDownloadButton(adDownloadBtn, adBean.downloadType, adBean.downloadAppInfo)
                val family = adBean.interactConfig
                val familyOpen =
                    AlraToStrategyConfig.getInstance().enableAdInteract == 1 && family != null && family.enable == 1
                val moodOpen = family != null
                        && family.type == 2 && adBean.isAdSlotShakeShield == 0
                        && AdClickStrategy.checkClickStrategy(slot, AdType.FLOW, adBean.strategyConfig) == 1
                // Same gate as the other branches; here only the shake icon is shown and started,
                // with no size change and no prompt text.
                if (familyOpen && moodOpen) {
                    plainAdView.shakeMode = 1

                    plainAdView.isCtrMutex = (adBean.strategyConfig != null
                            && adBean.strategyConfig?.clickStrategyConfig != null
                            && adBean.strategyConfig?.clickStrategyConfig!!.enableCtrMutex == 1)
                    val shakeIv: ImageView? = plainAdView.container?.findViewById(2131297323)
                    if (shakeIv != null) {
                        shakeIv.visibility = View.VISIBLE
                        shakeIv.setImageResource(2131230836)
                        plainAdView.animation =
                            shakeIv.drawable as? AnimationDrawable
                        plainAdView.animation?.start()
                    }
                } else {
                    plainAdView.shakeDisabled = true
                }
                val adTitle: TextView? = plainAdView.container?.findViewById(2131297340)
                val adDesc: TextView? = plainAdView.container?.findViewById(2131297316)
                val adLogo: ImageView? = plainAdView.container?.findViewById(2131297344)
                val data = adBean.adMaterial
                AdLayoutHelper.bindTitles(adTitle, adDesc, data?.title, data?.desc)
                AdLayoutHelper.bindImage(adLogo, adBean.adnLogo)
                val adClickLayout: LinearLayout? = plainAdView.container?.findViewById(2131297317)
                val adDownloadTag: TextView? = plainAdView.container?.findViewById(2131297311)
                AdLayoutHelper.bindLabels(
                    adDownloadTag,
                    plainAdView.container?.findViewById<ImageView>(2131297318),
                    adBean.downloadType == 1
                )
                // With no hot area on a single slot, only the click layout is registered, and
                // nothing is registered if its id is missing. A hot area or a double-express slot
                // registers the whole container.
                val hotAreaEnabled = plainAdView.hotAreaEnabled
                val adContainer = plainAdView.containerHost
                if (!hotAreaEnabled && !slot.adCodePos.isDoubleExpress) {
                    if (adClickLayout != null) {
                        adContainer.put(adClickLayout, clickViewType)
                    }
                } else {
                    val adClickView: ViewGroup? = plainAdView.container
                    if (adClickView != null) {
                        adContainer.put(adClickView, clickViewType)
                    }
                }
                val adMaterial =
                    AlraToUtil.pickPreferredMaterial(adBean.adMaterial?.fileList)
                if (adMaterial == null) {
                    plainAdView.renderListener?.onRenderFail(1, "图片和视频皆无")
                    return
                }
                slot.setStartLoadTime(SystemClock.elapsedRealtime())
                val render: ImageView? = plainAdView.container?.findViewById(2131297320)
                plainAdView.videoLayout = plainAdView.container?.findViewById(2131297341)
                val adDislike: ImageView? = plainAdView.container?.findViewById(2131297310)
                if (adMaterial.fileType == 1) {
                    slot.adCodePos.materialType = 1
                    plainAdView.videoLayout?.visibility = View.GONE
                    if (render != null) {
                        // The height comes from a dimension resource and the width is one and a
                        // half times it: a 200-pixel dimension loads a 300 by 200 image.
                        val dimensionPixelSize = activity.resources.getDimensionPixelSize(2131165490)
                        val target = TemplateImageCallback(plainAdView, render, adDislike)
                        Glide.with(render).asBitmap().load(adMaterial.url).override(dimensionPixelSize * 3 / 2, dimensionPixelSize).into(target)
                    }
                    return
                }
                // The video path here uses FlowVideoCallbackI instead of FlowVideoCallback.
                slot.adCodePos.materialType = 2
                if (render != null) {
                    render.visibility = View.GONE
                }
                val videoLayout = plainAdView.videoLayout
                if (videoLayout != null) {
                    videoLayout.setAdPosData(AdType.FLOW, slot.adCodePos, slot.adPos)
                    videoLayout.setPreviewImageUrl(adMaterial.videoPreviewUrl)
                    videoLayout.setSourceUrl(
                        adMaterial.url,
                        FlowVideoCallbackI(adDislike, videoLayout, plainAdView)
                    )
                }
            }
            "10008" -> {
                // Reached only on single slots; layoutView's two values are stored as frameCount
                // and frameIndex and feed the download-state and image-height calls below.
                val drawExpressAdView = KsVideoAdView(activity, oAd, bean, slot)
                carrier.adView = drawExpressAdView
                drawExpressAdView.renderListener = failListener
                val view: View =
                    LayoutInflater.from(drawExpressAdView.activity).inflate(2131493256, null)
                val container2 = view as ViewGroup
                drawExpressAdView.container = container2
                val (frameCount, frameIndex) = AdLayoutHelper.layoutView(
                    activity, container2,
                    slot.width,
                    slot.height,
                    createLayoutParams = LayoutParamsFactory()
                )
                drawExpressAdView.frameCount = frameCount
                drawExpressAdView.frameIndex = frameIndex
                val adDownloadBtn2: TextView? = drawExpressAdView.container?.findViewById(2131297360)
                val adBean2: RenderModel = drawExpressAdView.renderModel
                // bindDownloadState must run first, since its return becomes animationRes and is
                // passed into computeImageHeight.
                drawExpressAdView.animationRes =
                    AdLayoutHelper.bindDownloadState(
                        adDownloadBtn2, adBean2.downloadType, adBean2.downloadAppInfo, drawExpressAdView.frameCount
                    )
                val imageCard: CardView? = drawExpressAdView.container?.findViewById(2131297321)
                // retryCount holds the computed image height, which sizes both the shake icon and
                // the image load below.
                drawExpressAdView.retryCount = AdViewHelper.INSTANCE.computeImageHeight(
                    imageCard, drawExpressAdView.frameCount, drawExpressAdView.frameIndex,
                    drawExpressAdView.animationRes
                )
                val family2 = adBean2.interactConfig
                val familyOpen2 =
                    AlraToStrategyConfig.getInstance().enableAdInteract == 1 && family2 != null && family2.enable == 1
                val moodOpen2 = family2 != null && family2.type == 2
                        && adBean2.isAdSlotShakeShield == 0
                        && AdClickStrategy.checkClickStrategy(slot, AdType.FLOW, adBean2.strategyConfig) == 1
                if (!familyOpen2 || !moodOpen2) {
                    drawExpressAdView.shakeDisabled = true
                } else {
                    drawExpressAdView.shakeMode = 1
                    drawExpressAdView.isCtrMutex = (adBean2.strategyConfig != null && adBean2.strategyConfig?.clickStrategyConfig != null
                            && adBean2.strategyConfig?.clickStrategyConfig!!.enableCtrMutex == 1)
                    val shakeLayout: View? = drawExpressAdView.container?.findViewById(2131297324)
                    val shakeIv: ImageView? = drawExpressAdView.container?.findViewById(2131297323)
                    val shakePoint: TextView? = drawExpressAdView.container?.findViewById(2131297325)
                    if (shakeLayout != null) {
                        shakeLayout.visibility = View.VISIBLE
                    }
                    if (shakeIv != null) {
                        // A square of half of retryCount: 240 gives 120 by 120.
                        shakeIv.layoutParams.height = drawExpressAdView.retryCount / 2
                        shakeIv.layoutParams.width = drawExpressAdView.retryCount / 2
                        shakeIv.setImageResource(2131230836)
                        val drawable: AnimationDrawable? = shakeIv.drawable as? AnimationDrawable
                        drawExpressAdView.animation = drawable
                        drawExpressAdView.animation?.start()
                    }
                    if (shakePoint != null) {
                        shakePoint.visibility = View.VISIBLE
                        shakePoint.setText("摇动了解更多")
                    }
                }
                val adTitle2: TextView? = drawExpressAdView.container?.findViewById(2131297316)
                val adLogo2: ImageView? = drawExpressAdView.container?.findViewById(2131297344)
                val adDesc2: TextView? = drawExpressAdView.container?.findViewById(2131297311)
                val adClose2: ImageView? = drawExpressAdView.container?.findViewById(2131297318)
                val bean3 = adBean2.adMaterial
                AdLayoutHelper.bindCardViews(
                    adTitle2, adLogo2, adDesc2, adClose2, bean3?.desc, bean3?.title,
                    adBean2.adnLogo, adBean2.downloadType == 1
                )
                val adClickView2: LinearLayout? = drawExpressAdView.container?.findViewById(2131297317)
                val hotAreaEnabled = drawExpressAdView.hotAreaEnabled
                val container2Host = drawExpressAdView.containerHost
                // The whole container when the hot area is on, otherwise the click layout; nothing
                // is registered when the chosen view is null.
                val mode: View? = if (hotAreaEnabled) {
                    drawExpressAdView.container
                } else {
                    adClickView2
                }
                if (mode != null) {
                    container2Host.put(mode, clickViewType)
                }
                val adMaterial2 =
                    AlraToUtil.pickPreferredMaterial(adBean2.adMaterial?.fileList)
                if (adMaterial2 == null) {
                    drawExpressAdView.renderListener?.onRenderFail(1, "图片和视频皆无")
                    return
                }
                slot.setStartLoadTime(SystemClock.elapsedRealtime())
                val render2: ImageView? = drawExpressAdView.container?.findViewById(2131297320)
                drawExpressAdView.videoLayout = drawExpressAdView.container?.findViewById(2131297341)
                val adDislike2: ImageView? = drawExpressAdView.container?.findViewById(2131297310)
                if (adMaterial2.fileType == 1) {
                    slot.adCodePos.materialType = 1
                    drawExpressAdView.videoLayout?.visibility = View.GONE
                    if (render2 != null) {
                        val target2 =
                            DoubleExpressVideoCallback(drawExpressAdView, render2, adDislike2)
                        // retryCount high and one and a half times as wide: 240 loads 360 by 240.
                        Glide.with(render2).asBitmap().load(adMaterial2.url).override(drawExpressAdView.retryCount * 3 / 2, drawExpressAdView.retryCount).into(target2)
                    }
                    return
                }
                slot.adCodePos.materialType = 2
                if (render2 != null) {
                    render2.visibility = View.GONE
                }
                val videoLayout2: BaseVideoPlayLayout? = drawExpressAdView.videoLayout
                if (videoLayout2 != null) {
                    videoLayout2.setAdPosData(AdType.FLOW, slot.adCodePos, slot.adPos)
                    videoLayout2.setPreviewImageUrl(adMaterial2.videoPreviewUrl)
                    val url = adMaterial2.url
                    // The callback's fields are filled before setSourceUrl receives it.
                    val videoCallback = DoubleExpressVideoCallback2()
                    videoCallback.dislikeView = adDislike2
                    videoCallback.videoLayout = videoLayout2
                    videoCallback.controller = drawExpressAdView
                    videoLayout2.setSourceUrl(url, videoCallback)
                }
            }
            else -> {
                // Any other template id fails the render without creating a view.
                failListener.onRenderFail(1, "template id not match")
            }
        }
    }

    /**
     * Returns without requesting a token when no collector is given.
     */
    override fun requestBiddingToken(codePos: CodePos, collector: TokenCallback?) {
        KsBiddingUtil.initBiddingToken(scene, codePos, collector ?: return, n(this, 2) as (KsScene) -> Unit)
    }

    /**
     * Returns 0 when no ad is held, including after release.
     */
    override fun getEcpm(): Int {
        var ecp = 0
        if (nativeAd != null) {
            ecp = nativeAd!!.ecpm
        }
        return ecp
    }
}
