/*
 * Loads one feed ad through AdRequester and renders it in one of three layouts, chosen by template
 * id and whether the slot is shown in double mode. loadAd builds an AdSlot sized from the ad
 * holder, keeps the result in expressAd and records the double-display flag, then calls
 * onAdLoaded. showAd reads that stored ad, inflates the matching layout, wires up the optional
 * shake interaction and the click gestures, and starts loading either an image through Glide or a
 * video through the video layout. Render results come back through one shared callback object,
 * which reports them and forwards them to the presenter. onContainerReady and release then act on
 * the render entry that showAd stored as the ad's host.
 */
package com.alrato.api

import ad.splash.AdLayoutHelper
import ads.ImageLoadCallback
import telberix.AdClickStrategy
import adconfig.AdType
import ad.flow.AdContext2
import ad.flow.getDisplayMode
import ad.flow.getHeight
import ad.flow.getSlotId
import ad.flow.getWidth
import adrender.AdErrorLogger
import adrequest.AdRequestCallback
import adrequest.AdRequester
import androidx.cardview.widget.CardView
import androidx.room.DispatchFunction1
import androidx.room.l_2
import androidx.room.m_2
import androidx.room.n
import androidx.room.support.f
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ad.view.AdEntry
import app.ad.view.AdEventDispatcher
import app.ad.view.AdRequestHolder
import app.ad.view.DrawVideoListener
import app.ad.view.ExpressVideoListener
import app.ad.view.FeedVideoListener
import app.ad.view.InteractAdRender
import app.ad.view.LayoutParamsFactory
import app.adcontainer.FlowAdPresenter
import app.dispatch.CallbackAdapter
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.common.tool.AdClickHelper
import com.homework.fastad.common.tool.AdTimerTask
import com.homework.alrato.common.tool.AdViewHelper
import com.homework.fastad.common.tool.GestureHelper
import com.homework.fastad.common.tool.ShakeDetector
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.model.local.ShakeStartConfig
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.fastad.util.ActivityUtils
import com.homework.fastad.util.AdLogReporter
import com.homework.fastad.util.AnimCompleteAction
import com.homework.fastad.util.AlraToUtil
import com.homework.alrato.strategy.StrategyLambda
import com.dradenor.parent.activity.feedback.FeedbackActionHandler
import util.DensityUtils
import admodel.AdDisplayMode
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.lang.ref.SoftReference

/**
 * Presenter for a single feed ad slot. The only state it keeps between loadAd and showAd is
 * expressAd, so the calls must run in the order loadAd, onAdLoaded, showAd and onContainerReady,
 * with release last.
 */
class ApiFlowExpressAdapter(activityRef: SoftReference<Activity>, adHolder: AdContext2, adPos: AdPos, codePos: CodePos): FlowAdPresenter(activityRef, adHolder, adPos, codePos) {
    /**
     * Set only by a successful request in loadAd and cleared by release. While it is null, showAd
     * and onContainerReady do nothing.
     */
    @JvmField
    var expressAd: FlowVideoCallback? = null

    /**
     * Returns at once when no ad is loaded. Otherwise it builds exactly one render entry, or fails
     * through the renderer with code 1 when the activity is gone, the template id is unknown, the
     * material list has no usable file, or the activity is destroyed just before loading.
     */
    override fun showAd() {
        val ad = expressAd ?: return
        val activity = this.activity
        // A single callback object is handed to whichever entry gets built, so failures, shows and
        // retries from every template path take the same reporting route.
        val renderer = object : AdErrorLogger {
            override fun onFail(check: Int, error: String) {
                // A failure is logged with code 1001 together with the error text before the
                // presenter is told.
                AdLogReporter.report(
                    1001,
                    codePos,
                    adPos,
                    AdType.FLOW,
                    error
                )
                // The presenter gets the caller's check code unchanged, and the message gets a
                // fixed render-failure prefix.
                notifyFailed(check, "渲染失败 ： $error")
            }

            override fun onShown(view: View) {
                // A successful show is logged with code 1000 and the source tag. The holder is
                // then notified, and only after that is the view added to the container.
                AdLogReporter.report(
                    1000,
                    codePos,
                    adPos,
                    AdType.FLOW,
                    sourceTag
                )
                getAdHolder()?.onRenderSuccess(codePos, view)
                addAdView(view)
            }

            override fun onRetry() {
                // Retries go straight to the presenter's retryLoad. No entry state is reset here.
                retryLoad()
            }
        }
        // Both casts are plain `as` casts. If the stored model or slot has another type, a
        // ClassCastException is thrown before any activity check runs.
        val model = ad.apiAdModel as RenderModel
        val slot = ad.slot as AdSlot
        // Nothing is inflated unless the activity exists and is neither finishing nor destroyed.
        // Otherwise the else branch at the bottom fails the render.
        if (activity != null &&
            !activity.isFinishing &&
            !activity.isDestroyed
        ) {
            // When the slot carries a template id, it overrides the one in the model. For example,
            // a model id of "10008" with a slot id of "10012" renders as "10012".
            if (null != slot.adCodePos.adTemplateId) {
                if (model.adTplId != slot.adCodePos.adTemplateId) {
                    model.adTplId = slot.adCodePos.adTemplateId
                }
            }
            // Double-express slots use the double layout for every template except 10012
            var adTemplateId = if (model.adTplId != "10012" && slot.adCodePos.isDoubleExpress) {
                "double_10008"
            } else {
                model.adTplId
            }
            // Three ids are accepted. For example, "10008" on a double-express slot becomes
            // "double_10008". "10012" on a double slot stays "10012" and takes the double-feed
            // layout below. Any other id, such as "10099" on a single slot, ends in the "template
            // id not match" failure.
            when (adTemplateId) {
                "10012" -> {
                    // Assigning the entry as ad.host is what lets onContainerReady and release
                    // reach it later. Assigning callback routes its render results into the
                    // renderer above.
                    val entry = AdRequestHolder(activity, model, slot).apply {
                        ad.host = this
                        callback = renderer
                    }
                    // The 10012 template changes only its layout file for double mode. The rest of
                    // this branch is the same for both layouts.
                    entry.view = if (slot.adCodePos.isDoubleExpress) {
                        LayoutInflater.from(activity).inflate(R.layout.mpush_alrato_adview_double_feed, null)

                    } else {
                        LayoutInflater.from(activity).inflate(R.layout.mpush_alrato_adview_image_text, null)
                    }
                    // Tags the inflated view as an image-text layout, and fixes its height at 60dp
                    // converted to pixels.
                    entry.view?.setTag(R.id.tag_is_image_text_layout, true)
                    AdLayoutHelper.setLayoutHeight(DensityUtils.dpToPx(activity, 60f), entry.view)
                    val btnDownload: TextView? = entry.view?.findViewById(R.id.btn_download)
                    AdLayoutHelper.bindDownloadButton(btnDownload, model.downloadType, model.downloadAppInfo)
                    val interactConfig = model.interactConfig
                    // The shake icon is shown only when all four conditions hold: the global
                    // interact switch is 1, the ad's interact config enable flag is 1, the config
                    // type is 2, and the ad's isAdSlotShakeShield is 0. A missing config fails the
                    // first check.
                    val isInteractEnable = AlraToStrategyConfig.getInstance().enableAdInteract == 1 &&
                            interactConfig?.enable == 1
                    val openInteractType = when (interactConfig?.type) {
                        2 -> model.isAdSlotShakeShield == 0
                        else -> false
                    }
                    when {
                        !isInteractEnable -> {}
                        !openInteractType -> {}
                        else -> {
                            val ivIcon = entry.view?.findViewById<ImageView>(R.id.iv_skip_interact)
                            ivIcon?.apply {
                                visibility = View.VISIBLE
                                setImageResource(com.homework.fastad.R.drawable.mpush_alrato_anim_shake_skip)
                                // A safe cast, so a drawable that is not an AnimationDrawable
                                // leaves entry.animation null and nothing is started.
                                val drawable = drawable as? AnimationDrawable
                                entry.animation = drawable
                                drawable?.start()
                                // A strategy of 0 starts a timer-driven AdTimerTask. Any other
                                // value attaches a ShakeDetector that receives that strategy.
                                // Either helper gets the same two actions and is stored on the
                                // entry.
                                val strategy = AdClickStrategy.checkClickStrategy(slot, AdType.FLOW, model.strategyConfig)
                                val skipAction = l_2(entry, 9)
                                val startSkipAction = AnimCompleteAction(this, 7)
                                if (strategy == 0) {
                                    entry.interactHelper = AdTimerTask(
                                        entry.activity,
                                        model.interactConfig, entry.view, skipAction, startSkipAction
                                    ).start()
                                } else {
                                    val config = ShakeStartConfig(
                                        AdType.FLOW, slot, model.interactConfig,
                                        model.strategyConfig?.clickStrategyConfig
                                    )
                                    entry.skipController = ShakeDetector(
                                        entry.activity, entry.view, config,
                                        strategy, skipAction, startSkipAction
                                    ).attach()
                                }
                            }
                        }
                    }
                    val tvTitle: TextView? = entry.view?.findViewById(R.id.tv_title_in_image_text_layout)
                    val tvDesc: TextView? = entry.view?.findViewById(R.id.tv_app_desc)
                    // Title and description come from the ad material, and either may be null when
                    // the material is absent.
                    AdViewHelper.INSTANCE.setTextsOrDefault(tvTitle, tvDesc, model.adMaterial?.title, model.adMaterial?.desc)
                    // The logo is bound only while the activity is still alive.
                    if (!ActivityUtils.isDestroyed(activity)) {
                        AdClickHelper.bindLogo(entry.view?.findViewById(R.id.iv_adn_logo), model.adnLogo)
                    }
                    val btnCall: LinearLayout? = entry.view?.findViewById(R.id.rl_btn_call)
                    val tvCall: TextView? = entry.view?.findViewById(R.id.tv_btn_call)
                    // The button state is given a flag that is true only when downloadType is
                    // exactly 1.
                    AdViewHelper.INSTANCE.setButtonState(tvCall, entry.view?.findViewById(R.id.iv_btn_call), model.downloadType == 1)
                    // The gesture listener goes on the call button alone only when the entry does
                    // not treat the whole card as clickable and the slot is not double-express.
                    // Otherwise the whole view receives gestures.
                    if (!entry.clickWholeCard && !slot.adCodePos.isDoubleExpress) {
                        GestureHelper.bindGestureListener(btnCall, DispatchFunction1(entry, 6))
                    } else {
                        GestureHelper.bindGestureListener(entry.view) { FeedbackActionHandler(entry, 7)(it) }
                    }
                    val file = AlraToUtil.pickPreferredMaterial(model.adMaterial?.fileList)
                    // A null material ends the render with code 1. The view was inflated and
                    // configured above but is never added to the container.
                    if (file == null) {
                        renderer.onFail(1, "图片和视频皆无")
                        return
                    }
                    // The activity is checked again here because binding and inflation have run
                    // since the first check.
                    if (ActivityUtils.isDestroyed(activity)) {
                        renderer.onFail(1, "加载图片页面被销毁")
                        return
                    }
                    // The load start time is taken after every early return, so it is stamped only
                    // when an image or video load is actually started.
                    slot.startLoadTime = SystemClock.elapsedRealtime()
                    val ivFeed = entry.view?.findViewById<ImageView>(R.id.iv_img)
                    entry.videoLayout = entry.view?.findViewById(R.id.layout_video)
                    val videoCover = entry.view?.findViewById<ImageView>(R.id.iv_video_cover)
                    // File type 1 is handled as an image and marks the slot's material type as 1.
                    // Every other file type is treated as video and marked as 2. Each path hides
                    // the view used by the other.
                    if (file.fileType == 1) {
                        slot.adCodePos.materialType = 1
                        entry.videoLayout?.visibility = View.GONE
                        ivFeed?.let {
                            // The bitmap is requested at a 3:2 ratio of the dimension resource.
                            // For example, a height of 200px requests 300x200.
                            val imageHeight = activity.resources.getDimensionPixelSize(R.dimen.image_text_image_height)
                            val request = Glide.with(activity)
                                .asBitmap()
                                .load(file.url)
                                .override(imageHeight * 3 / 2, imageHeight)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            request.into(ImageLoadCallback(entry, it, videoCover, 0))
                        }
                    } else {
                        slot.adCodePos.materialType = 2
                        ivFeed?.visibility = View.GONE
                        // The video layout receives its position data, preview image and
                        // play-report URLs before setSourceUrl hands it the listener that receives
                        // the video events.
                        entry.videoLayout?.apply {
                            setAdPosData(AdType.FLOW, slot.adCodePos, slot.adPos)
                            setPreviewImageUrl(file.videoPreviewUrl)
                            setVideoPlayReportUrls(model.reportInfo?.videoPlay, model.adnId, AdType.FLOW)
                            setSourceUrl(file.url, ExpressVideoListener(entry, videoCover, this))
                        }
                    }
                }
                "double_10008" -> {
                    // The double-mode template renders through InteractAdRender, not
                    // AdRequestHolder, and sizes itself from the slot's width and height.
                    val entry = InteractAdRender(activity, model, slot).apply {
                        ad.host = this
                        callback = renderer
                    }
                    entry.view = LayoutInflater.from(entry.activity).inflate(R.layout.mpush_alrato_draw_double_feed, null)
                    val sizes = AdLayoutHelper.layoutView(entry.activity, entry.view, slot.width, slot.height, 80f)
                    // The second value returned by layoutView is stored in retryCount. Below it
                    // serves as the base height for both the shake icon and the image.
                    entry.retryCount = sizes.second
                    val interactConfig = model.interactConfig
                    val isInteractEnable = AlraToStrategyConfig.getInstance().enableAdInteract == 1 &&
                            interactConfig?.enable == 1
                    val openInteractType = when (interactConfig?.type) {
                        2 -> model.isAdSlotShakeShield == 0
                        else -> false
                    }
                    when {
                        !isInteractEnable -> {}
                        !openInteractType -> {}
                        else -> {
                            val skipLayout = entry.view?.findViewById<View>(R.id.mpush_alrato_draw_interact)
                            val ivIcon = entry.view?.findViewById<ImageView>(R.id.iv_skip_interact)
                            val tvText = entry.view?.findViewById<TextView>(R.id.tv_skip_interact)
                            skipLayout?.visibility = View.VISIBLE
                            ivIcon?.apply {
                                // Integer math sizes the square icon. For example, a retryCount of
                                // 250 gives (250 - 10) / 8 * 3 = 30 * 3 = 90px per side.
                                layoutParams.height = entry.retryCount.let { ((it - 10) / 8 * 3) }
                                layoutParams.width = entry.retryCount.let { ((it - 10) / 8 * 3) }
                                setImageResource(com.homework.fastad.R.drawable.mpush_alrato_anim_shake_skip)
                                val drawable = drawable as? AnimationDrawable
                                entry.animation = drawable
                                drawable?.start()
                                val strategy = AdClickStrategy.checkClickStrategy(slot, AdType.FLOW, model.strategyConfig)
                                val skipAction = CallbackAdapter(entry, 9)
                                // Unlike the 10012 path, the start action also receives the skip
                                // layout, which this template makes visible above together with
                                // its text label.
                                val startSkipAction = StrategyLambda(4, this, skipLayout)
                                if (strategy == 0) {
                                    entry.interactHelper = AdTimerTask(
                                        entry.activity,
                                        model.interactConfig, entry.view, skipAction, startSkipAction
                                    ).start()
                                } else {
                                    val config = ShakeStartConfig(
                                        AdType.FLOW, slot, model.interactConfig,
                                        model.strategyConfig?.clickStrategyConfig
                                    )
                                    entry.skipController = ShakeDetector(
                                        entry.activity, entry.view, config,
                                        strategy, skipAction, startSkipAction
                                    ).attach()
                                }
                            }
                            tvText?.let {
                                it.visibility = View.VISIBLE
                                // Sets a fixed Chinese label meaning "shake to learn more".
                                it.text = "摇动了解更多"
                            }
                        }
                    }
                    val tvDesc: TextView? = entry.view?.findViewById(R.id.tv_app_desc)
                    // Only the description view is filled. The description is passed first and the
                    // title second.
                    AdViewHelper.INSTANCE.setTitleText(tvDesc, model.adMaterial?.desc, model.adMaterial?.title)
                    if (!ActivityUtils.isDestroyed(activity)) {
                        AdClickHelper.bindLogo(entry.view?.findViewById(R.id.iv_adn_logo), model.adnLogo)
                    }
                    // In this template gestures always attach to the whole view, whatever the
                    // value of clickWholeCard.
                    GestureHelper.bindGestureListener(entry.view, f(entry, 6))
                    val file = AlraToUtil.pickPreferredMaterial(model.adMaterial?.fileList)
                    if (file == null) {
                        renderer.onFail(1, "图片和视频皆无")
                        return
                    }
                    if (ActivityUtils.isDestroyed(activity)) {
                        renderer.onFail(1, "加载图片页面被销毁")
                        return
                    }
                    slot.startLoadTime = SystemClock.elapsedRealtime()
                    val ivCover = entry.view?.findViewById<ImageView>(R.id.iv_img)
                    entry.videoLayout = entry.view?.findViewById(R.id.layout_video)
                    val videoCover = entry.view?.findViewById<ImageView>(R.id.iv_video_cover)
                    if (file.fileType == 1) {
                        slot.adCodePos.materialType = 1
                        entry.videoLayout?.visibility = View.GONE
                        ivCover?.let {
                            // The image height is the base height less 10dp, requested at a 3:4
                            // ratio. For example, 300px gives 225x300. The final argument of the
                            // callback is 1 here and 0 in the other two templates.
                            val imageHeight = entry.retryCount - DensityUtils.dpToPx(activity, 10f)
                            val request = Glide.with(activity)
                                .asBitmap()
                                .load(file.url)
                                .override(imageHeight * 3 / 4, imageHeight)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            request.into(ImageLoadCallback(entry, it, videoCover, 1))
                        }
                    } else {
                        slot.adCodePos.materialType = 2
                        ivCover?.visibility = View.GONE
                        entry.videoLayout?.let {
                            it.setAdPosData(AdType.FLOW, slot.adCodePos, slot.adPos)
                            it.setPreviewImageUrl(file.videoPreviewUrl)
                            it.setVideoPlayReportUrls(model.reportInfo?.videoPlay, model.adnId, AdType.FLOW)
                            it.setSourceUrl(file.url, FeedVideoListener(entry, videoCover, it))
                        }
                    }
                }
                "10008" -> {
                    // The single-mode 10008 template measures itself in several dependent steps.
                    // Width and height come from layoutView, the button height comes from the
                    // download state, and imageSize comes from all three.
                    val entry = AdEntry(activity, model, slot).apply {
                        ad.host = this
                        callback = renderer
                    }
                    entry.view = LayoutInflater.from(entry.activity)
                        .inflate(R.layout.mpush_alrato_adview_draw_video, null)
                    val sizes = AdLayoutHelper.layoutView(
                        entry.activity, entry.view,
                        slot.width, slot.height, createLayoutParams = LayoutParamsFactory()
                    )
                    entry.width = sizes.first
                    entry.height = sizes.second
                    val btnDownload: TextView? = entry.view?.findViewById(R.id.btn_download)
                    // The button height depends on the width computed just above, and the image
                    // height depends on the button height, so these three assignments must keep
                    // their order.
                    entry.buttonHeight = AdLayoutHelper.bindDownloadState(btnDownload, model.downloadType, model.downloadAppInfo, entry.width)
                    val imageLayout = entry.view?.findViewById<CardView>(R.id.image_card)
                    entry.imageSize = AdViewHelper.INSTANCE.computeImageHeight(imageLayout, entry.width, entry.height, entry.buttonHeight)
                    val interactConfig = model.interactConfig
                    val isInteractEnable = AlraToStrategyConfig.getInstance().enableAdInteract == 1 &&
                            interactConfig?.enable == 1
                    val openInteractType = when (interactConfig?.type) {
                        2 -> model.isAdSlotShakeShield == 0
                        else -> false
                    }
                    when {
                        !isInteractEnable -> {}
                        !openInteractType -> {}
                        else -> {
                            val skipLayout = entry.view?.findViewById<View>(R.id.mpush_alrato_draw_interact)
                            val ivIcon = entry.view?.findViewById<ImageView>(R.id.iv_skip_interact)
                            val tvText = entry.view?.findViewById<TextView>(R.id.tv_skip_interact)
                            skipLayout?.visibility = View.VISIBLE
                            ivIcon?.apply {
                                // The shake icon is a square half the computed image size. For
                                // example, an imageSize of 180 gives a 90px icon.
                                layoutParams.height = entry.imageSize / 2
                                layoutParams.width = entry.imageSize / 2
                                setImageResource(com.homework.fastad.R.drawable.mpush_alrato_anim_shake_skip)
                                val drawable = drawable as? AnimationDrawable
                                entry.animation = drawable
                                drawable?.start()
                                val strategy = AdClickStrategy.checkClickStrategy(slot, AdType.FLOW, model.strategyConfig)
                                val skipAction = CallbackAdapter(entry, 9)
                                val startSkipAction = StrategyLambda(4, this, skipLayout)
                                if (strategy == 0) {
                                    entry.interactHelper = AdTimerTask(
                                        entry.activity,
                                        model.interactConfig, entry.view, skipAction, startSkipAction
                                    ).start()
                                } else {
                                    val config = ShakeStartConfig(
                                        AdType.FLOW, slot, model.interactConfig,
                                        model.strategyConfig?.clickStrategyConfig
                                    )
                                    entry.skipController = ShakeDetector(
                                        entry.activity, entry.view, config,
                                        strategy, skipAction, startSkipAction
                                    ).attach()
                                }
                            }
                            tvText?.let {
                                it.visibility = View.VISIBLE
                                it.text = "摇动了解更多"
                            }
                        }
                    }
                    val tvDesc: TextView? = entry.view?.findViewById(R.id.tv_app_desc)
                    AdViewHelper.INSTANCE.setTitleText(tvDesc, model.adMaterial?.desc, model.adMaterial?.title)
                    if (!ActivityUtils.isDestroyed(activity)) {
                        AdClickHelper.bindLogo(entry.view?.findViewById(R.id.iv_adn_logo), model.adnLogo)
                    }
                    val btnCall: LinearLayout? = entry.view?.findViewById(R.id.rl_btn_call)
                    val tvCall: TextView? = entry.view?.findViewById(R.id.tv_btn_call)
                    AdViewHelper.INSTANCE.setButtonState(tvCall, entry.view?.findViewById(R.id.iv_btn_call), model.downloadType == 1)
                    // Here the choice depends on clickWholeCard alone. Whole-card clicking binds
                    // the full view, and otherwise only the call button receives gestures, with no
                    // double-express check.
                    if (entry.clickWholeCard) {
                        GestureHelper.bindGestureListener(entry.view, m_2(entry, 9))
                    } else {
                        GestureHelper.bindGestureListener(btnCall, n(entry, 10))
                    }
                    val file = AlraToUtil.pickPreferredMaterial(model.adMaterial?.fileList)
                    if (file == null) {
                        renderer.onFail(1, "图片和视频皆无")
                        return
                    }
                    if (ActivityUtils.isDestroyed(activity)) {
                        renderer.onFail(1, "加载图片页面被销毁")
                        return
                    }
                    slot.startLoadTime = SystemClock.elapsedRealtime()
                    val ivCover = entry.view?.findViewById<ImageView>(R.id.iv_img)
                    entry.videoLayout = entry.view?.findViewById(R.id.layout_video)
                    val videoCover = entry.view?.findViewById<ImageView>(R.id.iv_video_cover)
                    if (file.fileType == 1) {
                        slot.adCodePos.materialType = 1
                        entry.videoLayout?.visibility = View.GONE
                        ivCover?.let {
                            val request = Glide.with(activity)
                                .asBitmap()
                                .load(file.url)
                                .override(entry.imageSize * 3 / 2, entry.imageSize)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            request.into(ImageLoadCallback(entry, it, videoCover, 0))
                        }
                    } else {
                        slot.adCodePos.materialType = 2
                        ivCover?.visibility = View.GONE
                        entry.videoLayout?.let {
                            it.setAdPosData(AdType.FLOW, slot.adCodePos, slot.adPos)
                            it.setPreviewImageUrl(file.videoPreviewUrl)
                            it.setVideoPlayReportUrls(model.reportInfo?.videoPlay, model.adnId, AdType.FLOW)
                            it.setSourceUrl(file.url, DrawVideoListener(entry, videoCover, it))
                        }
                    }
                }
                else -> {
                    // Unknown template ids fail with code 1, and no layout is inflated.
                    renderer.onFail(1, "template id not match")
                }
            }
        } else {
            // Reached when the activity reference is empty or the activity is finishing or
            // destroyed.
            renderer.onFail(1, "activity is null or finish")
        }
    }

    /**
     * Shows whatever entry showAd stored as host. A null ad or host is skipped, but a host that is
     * not an AdEventDispatcher makes the cast throw.
     */
    override fun onContainerReady() {
        (expressAd?.host as AdEventDispatcher?)?.show()
    }

    /**
     * The entry is destroyed and detached before the ad itself is dropped. After this, showAd and
     * onContainerReady return without doing anything until loadAd succeeds again.
     */
    override fun release() {
        expressAd?.apply {
            (host as AdEventDispatcher?)?.destroy()
            host = null
        }
        expressAd = null
    }

    override fun loadAd() {
        // The slot size comes from the ad holder and falls back to 0 for each dimension when there
        // is no holder.
        val adSlot = AdSlot(codePos, adPos).apply {
            setWidth(getAdHolder()?.getWidth() ?: 0)
            setHeight(getAdHolder()?.getHeight() ?: 0)
        }
        AdRequester.request(adSlot,
                            AdType.FLOW.adType,
                            getAdHolder()?.getSlotId(),
                            object : AdRequestCallback {
            override fun onSuccess(apiAdModel: RenderModel) {
                // The stored ad keeps this adSlot, which is the slot that showAd later casts back
                // and reads.
                expressAd = FlowVideoCallback(apiAdModel, adSlot)
                // Double display covers both the main and the sub double modes. A null holder
                // yields a null mode, which counts as not double.
                codePos.isDoubleExpress = getAdHolder()?.getDisplayMode().run {
                    this == AdDisplayMode.DOUBLE_MAIN || this == AdDisplayMode.DOUBLE_SUB
                }
                // Called only after expressAd and the double flag are set, so a showAd triggered
                // by onAdLoaded sees both.
                onAdLoaded()
            }

            override fun onError(code: Int, message: String?) {
                // A request error is forwarded unchanged, and any previously stored ad is left in
                // place.
                notifyFailed(code, message)
            }
        })
    }
}
