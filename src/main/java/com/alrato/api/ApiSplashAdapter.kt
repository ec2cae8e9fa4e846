/*
 * Renders a splash ad from a model fetched through AdRequester into an inflated layout, and tears
 * that layout's resources down again. loadAd stores a fresh AdBannerHolder in state; showAd then
 * fills that holder with views, animations, gesture bindings, a shake detector or timer task and a
 * video layout before starting playback; release stops and clears those resources. The three
 * methods share only the state holder, so showAd does nothing until a load has succeeded, and
 * after release it returns early again. Every render failure in showAd goes through one lambda
 * that logs a report and forwards to onError.
 */
package com.alrato.api

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.room.i
import androidx.room.m_2
import androidx.room.support.f

import ad.splash.InteractionViewBuilder
import ad.splash.SplashAdSkipHelper

import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.alrato.api.widget.ArcView
import com.alrato.ks.ActionDispatcher
import com.alrato.ks.IndexVajraAction
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.common.tool.AdClickHelper
import com.homework.fastad.common.tool.AdTimerTask
import com.homework.fastad.common.tool.AppInfoLayout
import com.homework.fastad.common.tool.GestureHelper
import com.homework.fastad.common.tool.ShakeDetector
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.model.local.ShakeStartConfig
import com.homework.alrato.flow.tool.SwitchThunk
import com.homework.fastad.splash.SplashAdCallback
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.fastad.util.AdLogReporter
import com.homework.fastad.util.AlraToUtil
import com.dradenor.parent.activity.feedback.FeedbackActionHandler
import com.dradenor.parent.activity.passport.PassportActionHandler

import app.adcontainer.SplashAdBase

import app.dispatch.CallbackAdapter

import app.motion.AccData

import adconfig.AdType

import holders.AdHolder

import runnables.PostRunnable

import telberix.AdClickStrategy

import adrequest.AdRequestCallback
import adrequest.AdRequester

import apisplash.AdBannerHolder
import apisplash.SlideListener

import java.lang.ref.SoftReference

/**
 * Supplies load, show and release for request-backed splash ads; the constructor arguments are
 * passed unchanged to SplashAdBase.
 */
class ApiSplashAdapter(
    activity: SoftReference<Activity>?,
    adCallback: SplashAdCallback?,
    adPos: AdPos,
    codePos: CodePos
) : SplashAdBase(activity, adCallback, adPos, codePos) {

    /**
     * Holds all per-ad data and views; null before a successful load and after release, and showAd
     * reads it once on entry.
     */
    var state: AdBannerHolder? = null

    override fun release() {
        val holder = state
        // getAndSet(true) makes teardown run at most once per holder: a second release sees true,
        // skips every stop and destroy call and only clears state.
        if (holder != null && !holder.destroyed.getAndSet(true)) {
            // The pending carousel runnable is removed from the same view it was posted to, so it
            // cannot run after teardown.
            holder.pendingPost?.let { (view, runnable) ->
                view.removeCallbacks(runnable)
            }
            holder.pendingPost = null
            holder.frameAnimation?.stop()
            // Selecting frame 0 after stopping leaves the frame animation showing its first frame.
            holder.frameAnimation?.selectDrawable(0)
            holder.frameAnimation = null

            // Both animators are cancelled and lose all listeners, so no update or end callback
            // fires into the released holder.
            holder.animators?.let { (scaleX, scaleY) ->
                scaleX?.cancel()
                scaleX?.removeAllUpdateListeners()
                scaleX?.removeAllListeners()
                scaleY?.cancel()
                scaleY?.removeAllUpdateListeners()
                scaleY?.removeAllListeners()
            }
            holder.animators = null

            holder.interactionViews?.cleanup()
            holder.interactionViews = null

            // hideRunnable is removed from rootView's queue so it cannot fire after release.
            holder.hideRunnable?.let { runnable ->
                holder.rootView.removeCallbacks(runnable)
            }

            holder.videoLayout?.destroy()
            holder.shakeDetector?.destroy()
            holder.timerTask?.destroy()
            holder.exposureTracker?.release()
            holder.exposureTracker = null
        }

        // Runs whether or not teardown ran above, so state is always null after release.
        state = null
    }

    override fun loadAd() {
        // The same AdSlot goes into the holder, so rendering uses the same codePos and adPos as
        // the request.
        val adSlot = AdSlot(codePos, adPos)
        AdRequester.request(adSlot, AdType.SPLASH.adType, null, object : AdRequestCallback {
            override fun onSuccess(apiAdModel: RenderModel) {
                // splashCallback is copied into the holder before onAdLoaded, so handlers built
                // from the holder can reach it.
                state = AdBannerHolder(apiAdModel, adSlot).also { it.splashCallback = splashCallback }
                onAdLoaded()
            }

            override fun onError(code: Int, message: String?) {
                // The qualified this calls the adapter's onError; an unqualified call would
                // resolve to this callback's own onError.
                this@ApiSplashAdapter.onError(code, message)
            }
        })
    }

    override fun showAd() {
        // Nothing loaded, or already released: return without reporting.
        val holder = state ?: return
        val renderModel = holder.renderModel

        val currentActivity = activity

        // Every failure below passes through here: it reports code 1001 with the slot positions,
        // then calls onError with a prefixed message.
        val onRenderError: (code: Int, message: String) -> Unit = { code, message ->
            AdLogReporter.report(1001, codePos, adPos, AdType.SPLASH, message)
            onError(code, "渲染失败 ： $message")
        }

        holder.adSlot.let { slot ->
            if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed) {
                onRenderError(1, "activity is null or finish")
                return
            }

            // Kept on the holder so later steps, such as the template check at the end, can fail
            // through the same path.
            holder.renderFailCallback = onRenderError
            holder.activity = currentActivity

            // Inflated with no parent; the view is only kept in holder.container, and a root that
            // is not a ViewGroup is reported as a failure.
            val splashView = LayoutInflater.from(currentActivity)
                .inflate(R.layout.fast_ad_layout_splash, null, false)
            holder.container = splashView as? ViewGroup
            if (holder.container == null) {
                onRenderError(1, "splashView is null")
                return
            }

            // A null material ends showAd with no report of its own; any error reporting is left
            // to the CallbackAdapter wrapping onRenderError.
            val material = SplashAdSkipHelper.chooseMaterial(
                renderModel,
                errorReporter = CallbackAdapter(onRenderError, 12)
            ) ?: return
            holder.fileMaterial = material.fileMaterial
            holder.fileType = material.fileType
            holder.mainUrl = material.mainUrl
            holder.useIcon = material.useIcon
            // The chosen file type is also written into the slot's code position.
            holder.adSlot.adCodePos.materialType = holder.fileType
            holder.templateId = material.templateId

            holder.showDuration = SplashAdSkipHelper.clampShowDuration(renderModel)

            val adnLogo = holder.container?.findViewById<ImageView>(R.id.splash_iv_adn)
            AdClickHelper.bindLogo(adnLogo, renderModel.adnLogo)

            val globalInteractEnabled = AlraToStrategyConfig.getInstance().enableAdInteract
            val interactConfig = renderModel.interactConfig
            val modelInteractEnabled = interactConfig?.enable ?: 0
            // Both the global switch and the model flag must equal 1; a missing interactConfig
            // gives 0, so interaction stays off.
            val showInteract = globalInteractEnabled == 1 &&
                modelInteractEnabled == 1
            // type 2 is shake (unless the slot shields shaking), type 1 is slide
            val isShakeType = interactConfig?.type == 2 && renderModel.isAdSlotShakeShield == 0
            val isSlideType = interactConfig?.type == 1

            // Type 2 with isAdSlotShakeShield 1 is neither shake nor slide, so it falls to the
            // plain-click branch below, as does any other type.
            if (showInteract && (isShakeType || isSlideType)) {
                if (isShakeType) {
                    holder.interactionType = 2
                    val shakeContainer = holder.container?.findViewById<View>(R.id.splash_ll_interact)
                    val shakeDrawableView = holder.container?.findViewById<ImageView>(R.id.splash_iv_interact)
                    if (shakeContainer != null) {
                        shakeContainer.visibility = View.VISIBLE
                    }
                    GestureHelper.bindGestureListener(shakeDrawableView) { FeedbackActionHandler(holder, 8)(it) }
                    shakeContainer?.setBackgroundResource(R.drawable.fast_ad_bg_splash_shake_icon)
                    shakeDrawableView?.setImageResource(R.drawable.fast_ad_hammer)
                    // The safe cast gives null when the drawable is not an AnimationDrawable, and
                    // start is then skipped.
                    holder.frameAnimation = shakeDrawableView?.drawable as? AnimationDrawable
                    holder.frameAnimation?.start()
                    val shakeTitleView = holder.container?.findViewById<TextView>(R.id.splash_tv_shake_tip)
                    shakeTitleView?.text = renderModel.interactConfig?.title ?: ""

                    val clickStrategy = AdClickStrategy.checkClickStrategy(slot, AdType.SPLASH, renderModel.strategyConfig)
                    val shakeCallback: (AccData) -> Unit = { PassportActionHandler(holder, 5)(it) }
                    val adHolder = AdHolder(3, shakeDrawableView, shakeContainer)
                    // Strategy 0 drives the shake through an AdTimerTask; any other value goes to
                    // a ShakeDetector that receives the strategy. Both share shakeCallback and
                    // adHolder and are stored on the holder so release can destroy them.
                    if (clickStrategy == 0) {
                        holder.timerTask = AdTimerTask(
                            holder.activity,
                            interactConfig,
                            holder.container,
                            shakeCallback,
                            adHolder
                        ).start()
                    } else {
                        holder.shakeDetector = ShakeDetector(
                            holder.activity,
                            holder.container,
                            ShakeStartConfig(
                                AdType.SPLASH,
                                slot,
                                interactConfig,
                                renderModel.strategyConfig?.clickStrategyConfig
                            ),
                            clickStrategy,
                            shakeCallback,
                            adHolder
                        ).attach()
                    }
                } else if (isSlideType) {
                    holder.interactionType = 1
                    // interactConfig is non-null here because its enable flag was 1; these
                    // defaults only apply when the fields themselves are null.
                    val sensitivity = interactConfig?.sensitivity ?: 1
                    val maxInteractAngle = interactConfig?.maxInteractAngle ?: 60
                    // slide style 1 and 2 have their own gesture cases, anything else uses the default one
                    val action = when (interactConfig?.slideStyle) {
                        1 -> 4
                        2 -> 5
                        else -> 6
                    }
                    // The whole container is the slide surface, filtered by sensitivity and
                    // maximum angle.
                    GestureHelper.bindGestureView(
                        holder.container,
                        SlideListener(holder, action),
                        sensitivity,
                        maxInteractAngle
                    )
                    // Only style 0 shows the arc bubble; style 0 maps to action 6 above, so it
                    // gets the default gesture plus the bubble tap, and its tip falls back to the
                    // built-in text when the title is null.
                    if (interactConfig?.slideStyle == 0) {
                        val arcView = holder.container?.findViewById<ArcView>(R.id.splash_arc_interact)
                        GestureHelper.bindGestureListener(
                            arcView?.shadowClickView
                        ) { i(holder, 9)(it) }
                        if (arcView != null) {
                            arcView.visibility = View.VISIBLE
                        }
                        val tip = renderModel.interactConfig?.title
                            ?: "向上滑动或点击气泡"
                        arcView?.setDefaultButtonText(tip, "跳转至第三方应用/详情页")
                    }
                }
            } else {
                // No interaction: taps on the frame container are handled and the detail button is
                // shown.
                val btnDetail = holder.container?.findViewById<View>(R.id.splash_btn_detail)
                val frameContainer = holder.container?.findViewById<View>(R.id.splash_fl_container)
                val carousel = holder.container?.findViewById<View>(R.id.splash_carousel)
                val carouselNext = holder.container?.findViewById<View>(R.id.splash_carousel_next)
                GestureHelper.bindGestureListener(frameContainer) { FeedbackActionHandler(holder, 8)(it) }
                btnDetail?.visibility = View.VISIBLE
                if (frameContainer != null) {
                    // A previously queued runnable is cancelled first so at most one is pending;
                    // the view and runnable pair lets release cancel it as well.
                    holder.pendingPost?.let { (view, runnable) ->
                        view.removeCallbacks(runnable)
                    }
                    holder.pendingPost = null
                    val postRunnable = PostRunnable(
                        holder,
                        carousel,
                        carouselNext,
                        frameContainer,
                        1
                    )
                    holder.pendingPost = Pair(frameContainer, postRunnable)
                    // post defers the carousel runnable to the view's message queue instead of
                    // running it now.
                    frameContainer.post(postRunnable)
                }
            }

            // Only downloadType 1 is passed as a download ad.
            AdClickHelper.bindAppInfo(
                holder.container?.findViewById<AppInfoLayout>(R.id.splash_app_info),
                renderModel.downloadType == 1,
                renderModel.downloadAppInfo,
                R.color.fast_ad_splash_download_bg_color
            )

            val skipView = SplashAdSkipHelper.createSkipView(
                holder.activity,
                renderModel
            )
            holder.skipView = skipView
            // Built after the skip view exists because the builder receives it along with the
            // interaction type chosen above.
            holder.interactionViews = InteractionViewBuilder.buildInteraction(
                holder.container,
                skipView,
                holder.renderModel,
                slot.adCodePos,
                holder.interactionType
            )

            // unboxOrZero turns a null slideStyle into 0, so the slide component is bound only for
            // style 1.
            holder.interactionViews?.slideComponentView?.takeIf {
                AlraToUtil.unboxOrZero(holder.renderModel.interactConfig?.slideStyle) == 1
            }?.let {
                GestureHelper.bindGestureListener(it) { motion -> ActionDispatcher(holder, 9)(motion) }
            }
            holder.interactionViews?.adActionView?.let {
                GestureHelper.bindGestureListener(it) { motion -> m_2(holder, 11)(motion) }
            }
            holder.interactionViews?.couponButtonView?.let {
                GestureHelper.bindGestureListener(it) { motion -> f(holder, 8)(motion) }
            }
            holder.interactionViews?.notificationView?.let {
                GestureHelper.bindGestureListener(it) { motion -> IndexVajraAction(holder, 7)(motion) }
            }

            // The ad-free option defaults to 0 when the slot has no behavioral config.
            SplashAdSkipHelper.addTipView(
                holder.container,
                holder.skipView,
                slot.adPos.behavioralConfig?.enableVipAdFree ?: 0,
                slot.adPos.behavioralConfig?.vipAdFreeBtnText,
                SwitchThunk(holder, 8)
            )
            // Skip view placement runs in this order: aligned to the bottom, laid out relative to
            // the app info view, then raised so it stays above the content.
            SplashAdSkipHelper.alignBottomView(holder.skipView)
            SplashAdSkipHelper.layoutRelativeToTip(
                holder.container?.findViewById<View>(R.id.splash_app_info),
                holder.skipView
            )
            SplashAdSkipHelper.bringSkipToFront(holder.skipView)

            // A template id other than 10001 or 10003, including null, ends in a render failure
            // through renderFailCallback, which is the onRenderError stored earlier.
            when (holder.templateId) {
                "10001" -> {
                    holder.container?.findViewById<View>(R.id.splash_video_group)?.visibility = View.VISIBLE
                    holder.primaryImage = holder.container?.findViewById(R.id.splash_iv_primary)
                    if (holder.useIcon) {
                        // Icon material is scaled to fit inside the image view instead of the
                        // view's default scaling.
                        holder.primaryImage?.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    holder.secondaryImage = holder.container?.findViewById(R.id.splash_surface_img)
                    holder.videoLayout = holder.container?.findViewById<BaseVideoPlayLayout>(R.id.splash_vpl)
                    holder.startVideo()
                }
                "10003" -> {
                    // For template 10003, file type 2 puts the surface image in the secondary
                    // slot; any other type puts it in the primary slot. Both paths then start the
                    // video.
                    if (holder.fileType == 2) {
                        holder.secondaryImage = holder.container?.findViewById(R.id.splash_surface_img)
                    } else {
                        holder.primaryImage = holder.container?.findViewById(R.id.splash_surface_img)
                    }
                    holder.videoLayout = holder.container?.findViewById<BaseVideoPlayLayout>(R.id.splash_vpl_le)
                    holder.startVideo()
                }
                else -> {
                    holder.renderFailCallback?.invoke(1, "template id not match")
                }
            }
        }
    }
}
