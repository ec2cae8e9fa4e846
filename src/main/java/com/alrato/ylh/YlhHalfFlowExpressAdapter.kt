/*
 * Loads a native ad through a YlhLoadRequest, then renders it into a card in showAd. When the
 * listener reports the ad as rendered, the ad data, render model and slot are kept together in an
 * ItemAnimationHelper. showAd picks one of three card layouts by template id and builds that
 * card's views. It then decides whether shake interaction is on, binds the clickable views and
 * attaches an image or video material to the ad data. showAd does nothing until onAdRendered has
 * set itemHelper, and the ad and ecpm stored on load back getEcpm, isLoaded and bidding reports
 * until release clears them.
 */
package com.alrato.ylh

import ads.ImageLoadCallback
import ads.ImageViewTarget
import ads.ItemAnimationHelper
import ad.flow.AdContext2
import ad.splash.AdLayoutHelper
import adconfig.AdType
import android.app.Activity
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.ad.nativead.ImageAdHolder
import app.ad.nativead.ImageAdLoadCallback
import app.ad.nativead.ImageOnlyLoadCallback
import app.ad.nativead.NativeAdBase
import app.ad.nativead.NativeVideoAd
import app.ad.nativead.NativeVideoListener
import app.ad.nativead.SimpleImageLoadCallback
import app.ad.nativead.VideoAdHolder
import app.ad.nativead.VideoCoverLoadCallback
import app.adcontainer.FlowAdPresenter
import auction.AuctionResult
import com.alrato.ylh.util.YlhBiddingUtil
import com.homework.fastad.common.AdSlot
import com.homework.alrato.common.model.InteractConfig
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.common.model.StrategyConfig
import com.homework.alrato.common.tool.AdViewHelper
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.util.AdLogReporter
import com.homework.fastad.util.AlraToUtil
import com.bumptech.glide.Glide
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import app.ad.view.LayoutParamsFactory
import density.DensityUtils
import java.lang.ref.SoftReference
import admodel.AdDisplayMode
import telberix.AdClickStrategy
import adload.AdLoadListener
import adload.YlhLoadRequest
import adlog.AdErrorLogger

/**
 * Presenter for the half-flow express slot. codePos and adPos are required and go straight to
 * FlowAdPresenter; the activity reference and context may be null.
 */
class YlhHalfFlowExpressAdapter(
    activityRef: SoftReference<Activity>?, adContext: AdContext2?,
    adPos: AdPos, codePos: CodePos   //必传
) : FlowAdPresenter(activityRef, adContext, adPos, codePos) {

    /**
     * Set in onAdRendered and cleared in release. It carries the loaded ad data, render model and
     * slot into showAd and holds the renderer that onContainerReady and release act on. While it
     * is null, showAd, onContainerReady and release skip their renderer work.
     */
    private var itemHelper: ItemAnimationHelper? = null

    /** what the renderers hold of this adapter: their events and render reach it */
    inner class RenderCallback {
        /**
         * A plain Java field pointing at the outer adapter. Each card branch in showAd gives its
         * renderer a fresh RenderCallback.
         */
        @JvmField val adapter: YlhHalfFlowExpressAdapter = this@YlhHalfFlowExpressAdapter
    }
    /**
     * Price copied from the ad in onAdLoaded. It is 0 until then, and release does not reset it.
     */
    private var ecpm = 0
    /**
     * Set in onAdLoaded. isLoaded is true only while this is non-null, and onAuctionResult hands
     * it, possibly null, to the bidding reporter.
     */
    private var nativeAd: NativeUnifiedADData? = null
    /**
     * Builds an AdSlot sized from the holder and wires a listener that writes results back into
     * this adapter. It then passes the request to AlraToYlhManager.initYlhSDK; every outcome
     * arrives later through the listener.
     */
    override fun loadAd() {
        val adSlot = AdSlot(codePos, adPos)
        // With no holder, width and height become 0. The same slot object later feeds the layout
        // sizes in showAd, so zeros reach layoutView there.
        adSlot.width = adHolder?.width?:0
        adSlot.height = adHolder?.height?:0

        val nativeAdListener = object : AdLoadListener {

            // Only stores the ad and its price. The presenter is not notified here; notifyLoaded
            // waits for onAdRendered.
            override fun onAdLoaded(ad: NativeUnifiedADData) {
                nativeAd = ad
                ecpm = ad.ecpm
            }

            // Packs the ad, model and slot for showAd and sets the double-express flag on the code
            // position when the display mode is DOUBLE_MAIN or DOUBLE_SUB. showAd reads that flag
            // to choose a layout, so it is set before notifyLoaded.
            override fun onAdRendered(ad: NativeUnifiedADData, model: RenderModel) {
                itemHelper = ItemAnimationHelper(ad, model, adSlot)
                val displayMode = adHolder?.displayMode
                codePos.isDoubleExpress = displayMode == AdDisplayMode.DOUBLE_MAIN ||
                        displayMode == AdDisplayMode.DOUBLE_SUB
                notifyLoaded()
            }

            // Load errors are forwarded to the presenter with their code and message unchanged.
            override fun onError(code: Int, msg: String?) {
                notifyError(code, msg)
            }
        }

        // The holder's posId is passed as is and may be null when there is no holder.
        val request = YlhLoadRequest(
            compactMode,
            activity,
            adSlot,
            nativeAdListener,
            adHolder?.posId
        )

        AlraToYlhManager.initYlhSDK(request)
    }

    /**
     * Renders the loaded ad into the holder's container. The steps run in this order: check the
     * activity, resolve the template id, inflate and attach the card, configure shake, pick a
     * material (failing if there is none), bind click views, then load the image or bind the
     * video.
     */
    override fun showAd() {
        itemHelper?.let { itemHelper ->
            val activity = activity
            // Every render failure in this method goes through this logger. It reports code 1001
            // for the FLOW type with the message, then notifies the presenter using the passed id
            // as the error code; every call here passes 1.
            val errorLogger: AdErrorLogger = object : AdErrorLogger {
                override fun onRenderFail(posID: Int, msg: String?) {
                    AdLogReporter.report(1001, codePos, adPos, AdType.FLOW, msg)
                    notifyError(posID, msg)
                }
            }

            // The cast matches what onAdRendered stored, since the helper was built from a
            // NativeUnifiedADData.
            val adData = itemHelper.adData as NativeUnifiedADData
            val renderModel = itemHelper.renderModel
            val adSlot = itemHelper.adSlot
            // A missing, finishing or destroyed activity ends rendering with a failure before any
            // view is inflated.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                errorLogger.onRenderFail(1, "activity is null or finish")
                return
            }
            // A template id set on the code position overrides the model's id. The model is
            // changed in place, so the renderers built below see the same id.
            if (adSlot.adCodePos.adTemplateId != null && adSlot.adCodePos.adTemplateId != renderModel.adTplId) {
                renderModel.adTplId = adSlot.adCodePos.adTemplateId
            }
            // Double express redirects every template except 10012 to the double layout. For
            // example, 10008 with isDoubleExpress true becomes double_10008, while 10012 stays and
            // instead picks the bottom video card. Any id outside the three cases fails with
            // "template id not match".
            var tplId = renderModel.adTplId
            if (tplId != "10012" && adSlot.adCodePos.isDoubleExpress) {
                tplId = "double_10008"
            }
            when (tplId) {
                "10008" -> {
                    // Image card branch. The holder becomes the helper's renderer so that
                    // onContainerReady and release can reach it later.
                    val imageAd = ImageAdHolder(activity, adData, renderModel, adSlot)
                    itemHelper.renderer = imageAd
                    imageAd.adapterHolder = RenderCallback()
                    imageAd.errorLogger = errorLogger
                    // Inflated with no parent and attached to the container below. If the cast
                    // fails, rootView is null and every later lookup on it yields null.
                    imageAd.rootView = LayoutInflater.from(imageAd.context)
                        .inflate(R.layout.flow_image_ad_card, null) as? ViewGroup
                    val clientWidth = adSlot.width
                    val clientHeight = adSlot.height
                    // the scale parameter keeps its default here
                    val result = AdLayoutHelper.layoutView(imageAd.context, imageAd.rootView,
                        clientWidth, clientHeight,
                        // the card takes the width as laid out (an identity width function)
                        layoutWidth = { width -> width },
                        createLayoutParams = LayoutParamsFactory())
                    // The layout result's first and second values are the card width and height.
                    // They size the container and are passed to the button and image-height
                    // calculations.
                    imageAd.width = result.first
                    imageAd.height = result.second
                    imageAd.cardView = imageAd.rootView?.findViewById<CardView>(R.id.card_view)
                    imageAd.bottomLayout =
                        imageAd.rootView?.findViewById<LinearLayout>(R.id.text_panel)
                    imageAd.getContainer().layoutParams =
                        ViewGroup.LayoutParams(imageAd.width, imageAd.height)
                    // The container is tagged with its web id, and the card root is added to it
                    // before binding.
                    imageAd.getContainer().setTag(R.id.tag_web_id, "ylhAdContainer")
                    imageAd.getContainer().addView(imageAd.rootView)

                    //渲染之前先测量按钮的宽度
                    val buttonView = imageAd.rootView?.findViewById<TextView>(R.id.btn_download)
                    // The returned button width is an input to computeImageHeight further down, so
                    // this measurement must run first.
                    imageAd.buttonWidth = AdLayoutHelper.bindDownloadState(
                        buttonView,
                        renderModel.downloadType,
                        renderModel.downloadAppInfo,
                        imageAd.width
                    )

                    val titleView =
                        imageAd.rootView?.findViewById<TextView>(R.id.ad_expand_state_title)
                    val logoView =
                        imageAd.rootView?.findViewById<ImageView>(R.id.ad_extend_state_logo)
                    val labelView =
                        imageAd.rootView?.findViewById<TextView>(R.id.ad_label)

                    val fourLabel =
                        imageAd.rootView?.findViewById<ImageView>(R.id.ad_extend_state_label)
                    val material = renderModel.adMaterial
                    // Fills the title, logo and label views. The final flag is true only when
                    // downloadType is 1.
                    AdLayoutHelper.bindCardViews(
                        titleView,
                        logoView,
                        labelView,
                        fourLabel,
                        material?.desc,
                        material?.title,
                        renderModel.adnLogo,
                        renderModel.downloadType == 1
                    )
                    // Shake needs two conditions. adInteract requires global enableAdInteract 1
                    // and config enable 1. interactPos requires config type 2, shake shield 0 and
                    // checkClickStrategy returning 1. Only when both hold is shakeMode set to 1;
                    // otherwise shake is disabled. Example: enable 1, type 2 and shield 0 but a
                    // strategy result of 0 gives disableShake true.
                    val interactConfig: InteractConfig? = renderModel.interactConfig
                    var adInteract = false
                    var interactPos = false
                    if (AlraToStrategyConfig.getInstance().enableAdInteract == 1 && interactConfig != null && interactConfig.enable == 1) {
                        adInteract = true
                    }
                    if (interactConfig != null && interactConfig.type == 2 && renderModel.isAdSlotShakeShield == 0) {
                        if (AdClickStrategy.checkClickStrategy(
                                adSlot,
                                AdType.FLOW,
                                renderModel.strategyConfig
                            ) == 1
                        ) {
                            interactPos = true
                        }
                    }
                    if (adInteract && interactPos) {
                        imageAd.shakeMode = 0x01
                        val strategyConfig: StrategyConfig? = renderModel.strategyConfig
                        val clickStrategyConfig = strategyConfig?.clickStrategyConfig
                        // enableCtrMutex is true only when the strategy config and its click
                        // strategy config both exist and enableCtrMutex equals 1.
                        imageAd.enableCtrMutex =
                            (strategyConfig != null && clickStrategyConfig != null && clickStrategyConfig.enableCtrMutex == 1)
                    } else {
                        //关闭震感
                        imageAd.disableShake = true
                    }
                    // The file list may be null. A null pick ends rendering with a failure even
                    // though the card is already attached to the container.
                    val materialFinal =
                        AlraToUtil.pickPreferredMaterial(renderModel.adMaterial?.fileList)
                    if (materialFinal == null) {
                        errorLogger.onRenderFail(1, "图片和视频皆无")
                        return
                    }
                    // The load start time is recorded only after a material is confirmed, right
                    // before the image or video is loaded.
                    adSlot.startLoadTime = (SystemClock.elapsedRealtime())
                    // Image height is derived from the card view, the card size and the measured
                    // button width. It then drives the image request size below.
                    imageAd.imageHeight =
                        AdViewHelper.INSTANCE.computeImageHeight(
                            imageAd.cardView,
                            imageAd.width,
                            imageAd.height,
                            imageAd.buttonWidth
                        )

                    val clickViews: MutableList<View> = imageAd.clickViews
                    // useRootView makes the whole card clickable; otherwise only the text panel
                    // is. A missing view leaves the list unchanged.
                    if (imageAd.useRootView) {
                        if (imageAd.rootView != null) {
                            clickViews.add(imageAd.rootView!!)
                        }
                    } else {
                        if (imageAd.bottomLayout != null) {
                            clickViews.add(imageAd.bottomLayout!!)
                        }
                    }

                    val container: NativeAdContainer = imageAd.getContainer()
                    // Binding uses zero-size layout params together with the container and the
                    // click views. The container must already hold rootView at this point, which
                    // the addView above ensures.
                    val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(0, 0)
                    val nativeAdData: NativeUnifiedADData = imageAd.nativeAd
                    nativeAdData.bindAdToView(
                        imageAd.context,
                        container,
                        params,
                        clickViews
                    )
                    val imageView = imageAd.rootView?.findViewById<ImageView>(R.id.image_view)
                    imageAd.mediaView = imageAd.rootView?.findViewById<MediaView>(R.id.mediaView)
                    val coverView = imageAd.rootView?.findViewById<ImageView>(R.id.img_cover)

                    // The fileType 1 branch loads a static image and hides the media view; every
                    // other fileType goes to the video branch. materialType on the code position
                    // records 1 or 2 to match.
                    if (materialFinal.fileType == 1) {
                        adSlot.adCodePos.materialType = 1

                        imageAd.mediaView?.visibility = View.GONE
                        if (imageView != null) {
                            // Width is 3/2 of the computed height, using integer division. For
                            // example, a height of 201 gives (201*3)/2 = 301.
                            val imageWidth = imageAd.imageHeight * 3 / 2
                            val imageHeight = imageAd.imageHeight

                            // Glide decodes a bitmap at exactly that size, center-cropped, into
                            // ImageAdLoadCallback, which also receives the cover view.
                            Glide.with(imageView).asBitmap().load(materialFinal.url).override(imageWidth, imageHeight).centerCrop()
                                .into(ImageAdLoadCallback(imageAd, imageView, coverView))
                        }
                    } else {
                        // Video branch. The image view is hidden, and a cover bitmap is loaded
                        // only when the preview URL is non-null and non-empty.
                        adSlot.adCodePos.materialType = 2
                        imageView?.visibility = View.GONE
                        coverView?.let {
                            materialFinal.videoPreviewUrl?.let { cover ->
                                if (cover.isNotEmpty()) {
                                    Glide.with(it).asBitmap().load(materialFinal.videoPreviewUrl)
                                        .into(ImageOnlyLoadCallback(it))
                                }
                            }
                        }
                        // Autoplay policy: videoPlaybackMode 1 maps to NEVER, 2 to WIFI, and
                        // anything else, including a null config, to ALWAYS. Autoplay and the
                        // detail page are muted, and no progress bar is shown.
                        imageAd.mediaView?.let {
                            nativeAdData.bindMediaView(
                                it,
                                VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(
                                    when (adSlot.adPos.config?.videoPlaybackMode) {
                                        1 -> {
                                            VideoOption.AutoPlayPolicy.NEVER
                                        }
                                        2 -> {
                                            VideoOption.AutoPlayPolicy.WIFI
                                        }
                                        else -> {
                                            VideoOption.AutoPlayPolicy.ALWAYS
                                        }
                                    }
                                ).setDetailPageMuted(true).setNeedProgressBar(false).build(),
                                NativeVideoListener(imageAd)
                            )
                        }
                    }
                }
                "10012" -> {
                    // Video card branch. Its root layout depends on the double-express flag: the
                    // bottom card when it is set, the flow card otherwise.
                    val videoAd = VideoAdHolder(activity, adData, renderModel, adSlot)
                    itemHelper.renderer = videoAd
                    videoAd.adapterHolder = RenderCallback()
                    videoAd.errorLogger = errorLogger
                    videoAd.rootView =
                        if (adSlot.adCodePos.isDoubleExpress) {
                            LayoutInflater.from(videoAd.context).inflate(R.layout.express_video_card_bottom, null) as? ViewGroup
                        } else {
                            LayoutInflater.from(videoAd.context).inflate(R.layout.flow_video_ad_card, null) as? ViewGroup
                        }

                    // The container is also tagged with home_ad_tag set to true.
                    videoAd.getContainer().setTag(R.id.home_ad_tag, true)

                    // The card is fixed at 60dp high; the container below uses the same 60dp with
                    // a width that matches the parent.
                    AdLayoutHelper.setLayoutHeight(
                        DensityUtils.dpToPx(videoAd.context, 60f),
                        videoAd.rootView
                    )

                    videoAd.rootView?.findViewById<CardView>(R.id.card_view)
                    videoAd.bottomLayout =
                        videoAd.rootView?.findViewById<LinearLayout>(R.id.text_panel)
                    videoAd.getContainer().layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtils.dpToPx(videoAd.context, 60f)
                        )
                    videoAd.getContainer().setTag(R.id.tag_web_id, "ylhAdContainer")
                    // Both the container and the root get their own string tags before the root is
                    // attached.
                    videoAd.rootView?.tag = "ylhAdView"
                    videoAd.getContainer().addView(videoAd.rootView)

                    var buttonView = videoAd.rootView?.findViewById<TextView>(R.id.btn_download)
                    // Unlike the image card, the download button is bound here without measuring
                    // its width, because this card does not compute an image height from it.
                    AdLayoutHelper.bindDownloadButton(
                        buttonView,
                        renderModel.downloadType,
                        renderModel.downloadAppInfo
                    )

                    val titleView =
                        videoAd.rootView?.findViewById<TextView>(R.id.ad_extend_state_content)
                    val descView =
                        videoAd.rootView?.findViewById<TextView>(R.id.ad_expand_state_title)
                    val logoView =
                        videoAd.rootView?.findViewById<ImageView>(R.id.ad_extend_state_logo)
                    val material = renderModel.adMaterial
                    AdLayoutHelper.bindTitles(
                        titleView,
                        descView,
                        material?.title,
                        material?.desc
                    )
                    AdLayoutHelper.bindImage(logoView, renderModel.adnLogo)

                    val labelView =
                        videoAd.rootView?.findViewById<TextView>(R.id.ad_label)
                    val fourLabel =
                        videoAd.rootView?.findViewById<ImageView>(R.id.ad_extend_state_label)

                    // Labels get the download variant only when downloadType is exactly 1.
                    if (renderModel.downloadType == 0x01) {
                        AdLayoutHelper.bindLabels(labelView, fourLabel, true)
                    } else {
                        AdLayoutHelper.bindLabels(labelView, fourLabel, false)
                    }

                    // Same shake rules as the image card: both adInteract and interactPos must be
                    // true, or shake is disabled.
                    val interactConfig: InteractConfig? = renderModel.interactConfig
                    var adInteract = false
                    var interactPos = false
                    if (AlraToStrategyConfig.getInstance().enableAdInteract == 1 && interactConfig != null && interactConfig.enable == 1
                    ) {
                        adInteract = true
                    }
                    if (interactConfig != null
                        && interactConfig.type == 2 && renderModel.isAdSlotShakeShield == 0
                    ) {
                        if (AdClickStrategy.checkClickStrategy(
                                adSlot,
                                AdType.FLOW,
                                renderModel.strategyConfig
                            ) == 1
                        ) {
                            interactPos = true
                        }
                    }
                    if (adInteract && interactPos) {
                        videoAd.shakeMode = 0x01
                        val strategyConfig: StrategyConfig? = renderModel.strategyConfig
                        val clickStrategyConfig = strategyConfig?.clickStrategyConfig
                        videoAd.enableCtrMutex =
                            (strategyConfig != null && clickStrategyConfig != null && clickStrategyConfig.enableCtrMutex == 0x01)
                    } else {
                        //关闭震感
                        videoAd.disableShake = true
                    }

                    val materialFinal =
                        AlraToUtil.pickPreferredMaterial(renderModel.adMaterial?.fileList)
                    if (materialFinal == null) {
                        errorLogger.onRenderFail(1, "图片和视频皆无")
                        return
                    }
                    adSlot.startLoadTime = (SystemClock.elapsedRealtime())

                    val clickViews = videoAd.clickViews
                    // The whole card is clickable in compact mode or double express; otherwise
                    // only the text panel is.
                    if (videoAd.compactMode || adSlot.adCodePos.isDoubleExpress) {
                         if (videoAd.rootView != null) {
                            clickViews.add(videoAd.rootView!!)
                        }
                    } else {
                         if (videoAd.bottomLayout != null) {
                            clickViews.add(videoAd.bottomLayout!!)
                        }
                    } //只有这些可以点击
                    val container: NativeAdContainer = videoAd.getContainer()
                    val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(0, 0)
                    val nativeAdData: NativeUnifiedADData = videoAd.nativeAd
                    nativeAdData.bindAdToView(
                        videoAd.context,
                        container,
                        params,
                        clickViews
                    )

                    val imageView = videoAd.rootView?.findViewById<ImageView>(R.id.image_view)
                    videoAd.mediaView = videoAd.rootView?.findViewById<MediaView>(R.id.mediaView)
                    val coverView = videoAd.rootView?.findViewById<ImageView>(R.id.img_cover)

                    if (materialFinal.fileType == 1) {
                        adSlot.adCodePos.materialType = 1

                        videoAd.mediaView?.visibility = View.GONE

                        if (imageView != null) {
                            // Image height comes from a dimension resource, and width is 3/2 of
                            // it. For example, 120px gives 180px.
                            val imageHeight = videoAd.context.resources.getDimensionPixelSize(R.dimen.video_card_img_height)
                            val imageWidth = imageHeight * 3 / 2
                            Glide.with(imageView).asBitmap().load(materialFinal.url).override(imageWidth, imageHeight).centerCrop()
                                .into(VideoCoverLoadCallback(videoAd, imageView, coverView))
                        }
                    } else {
                        adSlot.adCodePos.materialType = 2
                        imageView?.visibility = View.GONE
                        coverView?.let {
                            materialFinal.videoPreviewUrl?.let { cover ->
                                if (cover.isNotEmpty()) {
                                    // The video cover goes into SimpleImageLoadCallback instead of
                                    // the callback the image card uses.
                                    Glide.with(it).asBitmap().load(materialFinal.videoPreviewUrl)
                                        .into(SimpleImageLoadCallback(it))
                                }
                            }
                        }

                        videoAd.mediaView?.let {
                            nativeAdData.bindMediaView(
                                it,
                                VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(
                                    when (adSlot.adPos.config?.videoPlaybackMode) {
                                        1 -> {
                                            VideoOption.AutoPlayPolicy.NEVER
                                        }
                                        2 -> {
                                            VideoOption.AutoPlayPolicy.WIFI
                                        }
                                        else -> {
                                            VideoOption.AutoPlayPolicy.ALWAYS
                                        }
                                    }
                                ).setDetailPageMuted(true).setNeedProgressBar(false).build(),
                                NativeVideoListener(videoAd)
                            )
                        }
                    }
                }
                "double_10008" -> {
                    // Double layout branch. It uses a NativeVideoAd holder whether the picked
                    // material turns out to be an image or a video.
                    val videoAd = NativeVideoAd(activity, adData, renderModel, adSlot)
                    itemHelper.renderer = videoAd
                    videoAd.adapterHolder = RenderCallback()
                    videoAd.errorLogger = errorLogger
                    videoAd.rootView =
                        LayoutInflater.from(videoAd.context).inflate(R.layout.express_video_card_double,
                            null) as? ViewGroup
                    val clientWidth = adSlot.width
                    val clientHeight = adSlot.height
                    // layoutView gets the slot size, 80f and an identity width function. Its first
                    // and second values are kept in position and duration and become the
                    // container's width and height.
                    val layoutResult = AdLayoutHelper.layoutView(videoAd.context, videoAd.rootView,
                        clientWidth, clientHeight,
                        80f,
                        { width -> width })
                    videoAd.position = layoutResult.first
                    videoAd.duration = layoutResult.second
                    videoAd.getContainer().layoutParams = ViewGroup.LayoutParams(videoAd.position, videoAd.duration)
                    videoAd.getContainer().setTag(R.id.tag_web_id, "ylhAdContainer")
                    videoAd.rootView?.tag = "ylhAdView"
                    videoAd.getContainer().addView(videoAd.rootView)

                    //渲染标题内容
                    val titleView =
                        videoAd.rootView?.findViewById<TextView>(R.id.ad_expand_state_title)
                    val logoView =
                        videoAd.rootView?.findViewById<ImageView>(R.id.ad_extend_state_logo)

                    val material = renderModel.adMaterial
                    // The title view is filled from the material's desc and title, and the logo
                    // from adnLogo.
                    AdViewHelper.INSTANCE.setTitleText(titleView, material?.desc, material?.title)
                    AdViewHelper.INSTANCE.loadImage(logoView, renderModel.adnLogo)

                    //设置震感
                    val interactConfig: InteractConfig? = renderModel.interactConfig
                    // Same shake rules as the other two cards.
                    var adInteract = false
                    var interactPos = false
                    if (AlraToStrategyConfig.getInstance().enableAdInteract == 1 && interactConfig != null && interactConfig.enable == 1) {
                        adInteract = true
                    }
                    if (interactConfig != null &&
                        interactConfig.type == 2 && renderModel.isAdSlotShakeShield == 0) {
                        if (AdClickStrategy.checkClickStrategy(adSlot, AdType.FLOW, renderModel.strategyConfig) == 1) {
                            interactPos = true
                        }
                    }
                    if (adInteract && interactPos) {
                        videoAd.shakeMode = 0x01
                        val strategyConfig: StrategyConfig? = renderModel.strategyConfig
                        val clickStrategyConfig = strategyConfig?.clickStrategyConfig
                        videoAd.enableCtrMutex = (strategyConfig != null && clickStrategyConfig != null && clickStrategyConfig.enableCtrMutex == 0x01)
                    } else {
                        //关闭震感
                        videoAd.disableShake = true
                    }

                    val materialFinal = AlraToUtil.pickPreferredMaterial(renderModel.adMaterial?.fileList)

                    if (materialFinal == null) {
                        errorLogger.onRenderFail(1, "图片和视频皆无")
                        return
                    }

                    adSlot.startLoadTime = (SystemClock.elapsedRealtime())
                    //把可点击区域添加到集合中
                    val clickViews = videoAd.clickViews
                    // In this layout the whole card root is always the click area.
                    if (videoAd.rootView != null) {
                        clickViews.add(videoAd.rootView!!)
                    }
                    val container: NativeAdContainer = videoAd.getContainer()
                    val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(0, 0)
                    val nativeAdData: NativeUnifiedADData = videoAd.nativeAd

                    //绑定点击区域
                    nativeAdData.bindAdToView(videoAd.context, container, params, clickViews)

                    val imageView = videoAd.rootView?.findViewById<ImageView>(R.id.image_view)
                    videoAd.mediaView = videoAd.rootView?.findViewById<MediaView>(R.id.mediaView)
                    val coverView = videoAd.rootView?.findViewById<ImageView>(R.id.img_cover)

                    if (materialFinal.fileType == 1) {
                        adSlot.adCodePos.materialType = 1

                        videoAd.mediaView?.visibility = View.GONE
                        if (imageView != null) {
                            // Image height is duration minus 10dp, and width is 3/4 of that. For
                            // example, a duration of 400 with 10dp = 30px gives 370 high and 277
                            // wide.
                            val imageHeight = videoAd.duration - DensityUtils.dpToPx(videoAd.context, 10f)
                            val imageWidth = imageHeight * 3 / 4

                            // The 2 passed here and the 1 given to ImageViewTarget below are
                            // arguments to those helpers and are used as they stand.
                            Glide.with(imageView).asBitmap().load(materialFinal.url).override(imageWidth, imageHeight).centerCrop()
                                .into(ImageLoadCallback(videoAd, imageView, coverView, 2))
                        }
                    } else {
                        adSlot.adCodePos.materialType = 2
                        imageView?.visibility = View.GONE
                        coverView?.let {
                            materialFinal.videoPreviewUrl?.let { cover ->
                                if (cover.isNotEmpty()) {
                                    // Loads the already checked cover string directly, not
                                    // re-reading the preview URL from the material.
                                    Glide.with(it).asBitmap().load(cover)
                                        .into(ImageViewTarget(it, 1))
                                }
                            }
                        }
                        videoAd.mediaView?.let {
                            nativeAdData.bindMediaView(it,
                                VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(
                                    when (adSlot.adPos.config?.videoPlaybackMode) {
                                        1 -> {
                                            VideoOption.AutoPlayPolicy.NEVER
                                        }
                                        2 -> {
                                            VideoOption.AutoPlayPolicy.WIFI
                                        }
                                        else -> {
                                            VideoOption.AutoPlayPolicy.ALWAYS
                                        }
                                    }).setDetailPageMuted(true).setNeedProgressBar(false).build(),
                                NativeVideoListener(videoAd))
                        }
                    }
                }
                else -> {
                    // Reached for any template id other than the three handled ones; nothing is
                    // inflated.
                    errorLogger.onRenderFail(1, "template id not match")
                }
            }
        }
    }

    /**
     * Returns 0 until an ad has loaded.
     */
    override fun getEcpm(): Int = ecpm

    /**
     * With a null collector, the method returns without requesting a token.
     */
    override fun requestBiddingToken(codePos: CodePos, collector: TokenCallback?) {
        YlhBiddingUtil.getBiddingToken(collector ?: return)
    }

    /**
     * A null auction result is skipped. nativeAd is passed even if no ad loaded, in which case it
     * is null.
     */
    override fun onAuctionResult(auctionResult: AuctionResult?){
        YlhBiddingUtil.reportBiddingResult(nativeAd, codePos, auctionResult ?: return)
    }

    /**
     * Tells the current renderer it is shown. With no helper or no renderer, nothing happens.
     */
    override fun onContainerReady() {
        (itemHelper?.renderer as NativeAdBase?)?.onShow()
    }

    /**
     * Becomes true as soon as onAdLoaded stores the ad, which is before onAdRendered calls
     * notifyLoaded.
     */
    override val isLoaded: Boolean
        get() = nativeAd != null


    /**
     * The renderer is destroyed first while the helper still references it. Then the renderer, the
     * helper and the ad are cleared, so isLoaded turns false and later showAd calls do nothing.
     */
    override fun release() {
        (itemHelper?.renderer as NativeAdBase?)?.destroy()
        itemHelper?.renderer = null
        itemHelper = null
        nativeAd = null
    }
}
