/*
 * Turns a Baidu native ad response into a half-screen splash ad for the SplashAdBase flow. loadAd
 * asks AlraToBDManager for a native ad; on success it records the ECPM, wraps the response, render
 * model and slot in a BaiduHalfSplashView kept in adHolder, and reports onAdLoaded. showAd needs
 * that holder: it inflates the splash layout, picks the material, fills either the shake layout or
 * the default layout, adds the skip, countdown and tip views, and binds the video and image views
 * by template id. onAuctionResult reports bid outcomes to the held ad. release stops the holder's
 * posted tasks, animators, countdown and video, then drops the holder and the manager.
 */
package com.alrato.baidu

import ads.AdActionInvoker
import com.dradenor.parent.R
import adconfig.AdType
import adconfig.DebugConfig
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.ad.view2.ShakeViewListener
import app.adcontainer.SplashAdBase
import auction.AuctionResult
import ad.render.BaiduNativeRequest
import ad.render.NativeAdLoadListener
import ad.splash.InteractionViewBuilder
import ad.splash.SplashAdSkipHelper
import ad.splash2.BaiduHalfSplashView
import ad.splash2.DeferredAction
import telberix.AdClickStrategy
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.alrato.baidu.util.BaiduBiddingHelper
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.common.tool.AdClickHelper
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.splash.SplashAdCallback
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.util.AdLogReporter
import com.homework.alrato.util.AdLogger
import com.homework.fastad.util.AlraToUtil
import com.dradenor.parent.activity.passport.PassportActionHandler
import com.dradenor.parent.activity.search.fuse.FuseActionLambda
import java.lang.ref.SoftReference
import util.DensityUtils

/**
 * Per-ad state lives in the BaiduHalfSplashView held in adHolder; the adapter itself keeps only
 * the ECPM, the manager and the context flag.
 */
class BDHalfSplashAdapter(
    activityRef: SoftReference<Activity>?,
    adCallback: SplashAdCallback?,
    adPos: AdPos,
    codePos: CodePos
) : SplashAdBase(activityRef, adCallback, adPos, codePos) {

    /**
     * Parsed from the response's ECPM level in onLoaded; it stays 0 until a load succeeds, and
     * getEcpm returns it as is.
     */
    private var ecpm = 0
    /**
     * Null before a load succeeds and again after release; onAuctionResult and showAd return
     * without doing anything while it is null.
     */
    private var adHolder: BaiduHalfSplashView? = null
    /**
     * Passed into each BaiduNativeRequest built by loadAd and set to null by release.
     */
    @JvmField var nativeManager: BaiduNativeManager? = null
    /** the manager is made on the application's context rather than the page's */
    @JvmField var useAppContext = false

    /**
     * Returns the base class's activity, which is null when there is no live page.
     */
    fun getHostContext(): Context? = activity

    /** Whether the native manager caches ad videos on Wi-Fi only: no setting of the code position asks it, so not. */
    fun isCacheVideoOnlyWifi(): Boolean = false

    /**
     * Nothing is reported unless both a loaded ad and an auction result exist; the helper gets two
     * forwarders, one to the response's biddingSuccess and one to its biddingFail, and decides
     * which of them to call.
     */
    override fun onAuctionResult(auctionResult: AuctionResult?) {
        val j1 = adHolder?.ad ?: return
        if (auctionResult == null) return
        BaiduBiddingHelper.reportBidResult(
            codePos, auctionResult,
            { map, listener -> j1.biddingSuccess(map, listener) },
            { map, listener -> j1.biddingFail(map, listener) },
        )
    }

    override fun release() {
        val holder = adHolder
        // Tear down only once, even if release is called repeatedly
        if (holder != null && !holder.released.getAndSet(true)) {
            // A deferred action is stored with the view it was posted on, so it is removed from
            // that same view and cannot run against a torn-down holder.
            val pending = holder.pendingAction
            if (pending != null) {
                pending.first.removeCallbacks(pending.second)
            }
            holder.pendingAction = null
            // Both animators of the pair are cancelled and their listeners removed, so no update
            // or end callback fires after release.
            holder.animators?.first?.apply {
                cancel()
                removeAllUpdateListeners()
                removeAllListeners()
            }
            holder.animators?.second?.apply {
                cancel()
                removeAllUpdateListeners()
                removeAllListeners()
            }
            holder.animators = null
            holder.countDownHelper?.cleanup()
            holder.countDownHelper = null
            // The dismiss task was posted on the holder's main handler, so it must be removed from
            // that handler.
            val countDownRunnable = holder.dismissTask
            if (countDownRunnable != null) {
                holder.mainHandler.removeCallbacks(countDownRunnable)
            }
            holder.videoView?.stop()
        }
        // These two references are cleared on every call, even when the holder was already
        // released, so a second release only drops references.
        adHolder = null
        nativeManager = null
    }

    override fun loadAd() {
        // The same slot object goes into the request and into the holder built on success; showAd
        // later reads it back from the holder.
        val b = AdSlot(codePos, adPos)
        AlraToBDManager.initBaiduSDK(
            BaiduNativeRequest(
                AdType.SPLASH, b, nativeManager, codePos.action == BaiduNativeRequest.CLIENT_BIDDING, activity, null,
                object : NativeAdLoadListener {
                    override fun onLoaded(adData: NativeResponse, adModel: RenderModel) {
                        ecpm = AlraToUtil.parseStringToInt(adData.getECPMLevel())
                        adHolder = BaiduHalfSplashView(adData, adModel, b)
                        onAdLoaded()
                    }

                    // Load errors go straight to the adapter's onError; no holder is created, so
                    // showAd will find adHolder null.
                    override fun onError(i: Int, s: String?) {
                        this@BDHalfSplashAdapter.onError(i, s)
                    }
                },
                PassportActionHandler(this, 6)
            )
        )
    }

    override fun requestBiddingToken(codePos: CodePos, collector: TokenCallback?) {
        // With a null collector the method returns before init is called, so no token is
        // requested.
        BaiduBiddingHelper.init(
            collector ?: return,
            { FuseActionLambda(3, this, codePos).invoke() },
            { androidx.room.f(this, 9).invoke() as String }
        )
    }

    override fun getEcpm(): Int {
        return ecpm
    }

    /** Where the splash view tells its adapter: render fails, and the adapter itself for shows and clicks. */
    inner class RenderErrorListener {
        @JvmField val adapter: BDHalfSplashAdapter = this@BDHalfSplashAdapter

        /**
         * Logs event 1001 with the message first, then passes the code to onError with a
         * render-failure prefix added to the message.
         */
        fun fail(i: Int, s: String?) {
            AdLogReporter.report(1001, codePos, adPos, AdType.SPLASH, s)
            onError(i, "渲染失败 ： $s")
        }
    }

    override fun showAd() {
        val view = adHolder ?: return
        val context = activity
        val skipAvailable = isSkipAllowed
        val errorListener = RenderErrorListener()
        val slot = view.adSlot
        val model = view.renderModel
        // Checked before inflating, since a finishing or destroyed activity cannot host the splash
        // views.
        if (context == null || context.isFinishing || context.isDestroyed) {
            errorListener.fail(1, "activity is null or finish")
            return
        }
        view.listener = errorListener
        view.activity = context
        view.skipAllowed = skipAvailable
        val l_ = LayoutInflater.from(context)
        val selectedLayout = l_.inflate(R.layout.activity_splash, null, false)
        view.container = selectedLayout as? ViewGroup
        // A layout root that is not a ViewGroup becomes null through the safe cast and is reported
        // as a render failure.
        if (view.container == null) {
            return errorListener.fail(1, "splashView is null")
        }
        // When no material is chosen, showAd stops here without calling fail itself; the error
        // listener is handed to the helper instead.
        val chosen =
            SplashAdSkipHelper.chooseMaterial(model, true, androidx.room.m_2(errorListener, 7))
                ?: return
        view.materials = chosen.fileMaterial
        view.materialType = chosen.fileType
        view.imageUrl = chosen.mainUrl
        view.loaded = chosen.useIcon
        slot.adCodePos.materialType = view.materialType
        view.templateId = chosen.templateId
        val clickViews = view.clickViews
        // The display time is taken from the render model through clampShowDuration rather than
        // used raw.
        view.timeoutMillis = SplashAdSkipHelper.clampShowDuration(model)
        AdClickHelper.bindLogo(view.container?.findViewById(R.id.tv_logo), model.adnLogo)
        AdClickHelper.bindAppInfo(
            view.container?.findViewById(R.id.ad_download_layout),
            model.downloadType == 1,
            model.downloadAppInfo,
            R.mipmap.ad_default_app_icon
        )
        val interactConfig = model.interactConfig
        // Interaction needs two switches set to 1: the global strategy flag and the ad's own
        // interact config.
        val enableInteract =
            AlraToStrategyConfig.getInstance().enableAdInteract == 1 && interactConfig?.enable == 1
        // The shake layout is a candidate only for interact type 2 and when the slot's shake
        // shield is 0.
        val shouldShow =
            interactConfig != null && interactConfig.type == 2 && model.isAdSlotShakeShield == 0
        val startActivity = view.activity
        // The shake view is requested as a 330 dp square, whichever layout is chosen in the end.
        val sizePx =
            DensityUtils.dpToPx(startActivity, 330.0f)
        val shakeView: View? = view.ad.renderShakeView(
            sizePx,
            sizePx,
            ShakeViewListener(view, 4)
        )
        // A shake view is used only if the SDK rendered one and the click strategy check returns
        // 1.
        val enableAdShake = shouldShow && shakeView != null &&
                AdClickStrategy.checkClickStrategy(slot, AdType.SPLASH, model.strategyConfig) == 1
        if (enableInteract && enableAdShake) {
            // The shake path sets the retry count to 2; the default path leaves the holder's value
            // unchanged, and buildInteraction receives it either way.
            view.retryCount = 2
            val adInteractLayout = view.container?.findViewById<View>(R.id.ad_interact_layout)
            val shakeContainer = view.container?.findViewById<FrameLayout>(R.id.ad_shake_view_container)
            if (adInteractLayout != null) {
                adInteractLayout.visibility = View.VISIBLE
            }
            if (shakeContainer != null) {
                clickViews.add(shakeContainer)
            }
            adInteractLayout?.setBackgroundResource(R.drawable.ad_interact_shake_bg)
            view.interactType = 1
            view.shakeView = shakeView
            shakeContainer?.addView(shakeView)
            // Once added to its container, the shake view is centred inside it.
            val layoutParams = shakeView!!.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            if (DebugConfig.isDebug) {
                AdLogger.d("baidu shakeView show")
            }
        } else {
            val defaultLayout = view.container?.findViewById<View>(R.id.ad_default_layout)
            val actionText = view.container?.findViewById<View>(R.id.tv_ad_action)
            val logoView = view.container?.findViewById<View>(R.id.ad_download_logo)
            val downloadInfo = view.container?.findViewById<View>(R.id.ad_download_info)
            if (defaultLayout != null) {
                defaultLayout.visibility = View.VISIBLE
            }
            if (actionText != null) {
                clickViews.add(actionText)
                // Any earlier deferred action is cancelled before a new one is stored, so only one
                // is ever pending and release can remove it.
                val pending = view.pendingAction
                if (pending != null) {
                    pending.first.removeCallbacks(pending.second)
                }
                view.pendingAction = null
                val delayed = DeferredAction(view, logoView, downloadInfo, actionText, 0)
                view.pendingAction = Pair(actionText, delayed)
                // Posting defers the action until the view's message queue runs, after the current
                // layout pass.
                actionText.post(delayed)
            }
        }
        val startActivity2 = view.activity
        view.skipText = SplashAdSkipHelper.createSkipView(startActivity2, model)
        // Takes the interaction views from the container and the skip view; each optional view it
        // returns that is not null is added to the clickable views.
        val countDownHelper = InteractionViewBuilder.buildInteraction(
            view.container, view.skipText,
            view.renderModel, slot.adCodePos, view.retryCount
        )
        view.countDownHelper = countDownHelper
        val j2 = countDownHelper.adActionView
        if (j2 != null) {
            clickViews.add(j2)
        }
        val j3 = countDownHelper.notificationView
        if (j3 != null) {
            clickViews.add(j3)
        }
        val j2b = countDownHelper.couponButtonView
        if (j2b != null) {
            clickViews.add(j2b)
        }
        // When the slot has no behavioural config, the ad-free switch defaults to 0 and the button
        // text to null.
        SplashAdSkipHelper.addTipView(
            view.container, view.skipText,
            slot.adPos.behavioralConfig?.enableVipAdFree ?: 0,
            slot.adPos.behavioralConfig?.vipAdFreeBtnText,
            { AdActionInvoker(view, 5).invoke() }
        )
        SplashAdSkipHelper.bringSkipToFront(view.skipText)
        SplashAdSkipHelper.layoutRelativeToTip(
            view.container?.findViewById(R.id.ad_download_layout),
            view.skipText
        )
        // With the skip button at the bottom edge, the ad's description goes to the bottom beside it.
        SplashAdSkipHelper.alignBottomView(view.skipText)
        // The template id picks which player and image views to bind; an unknown id is reported as
        // a render failure through the holder's listener.
        if (view.templateId == "10001") {
            view.container?.findViewById<View>(R.id.video_layout)?.visibility = View.VISIBLE
            view.videoView = view.container?.findViewById(R.id.ad_video_player)
            view.imageView = view.container?.findViewById(R.id.ad_splash_img)
            // When the chosen material uses the icon, the image is centred and only shrunk, never
            // stretched.
            if (view.loaded && view.imageView != null) {
                view.imageView!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            view.coverView = view.container?.findViewById(R.id.ad_video_cover_img)
            view.loadMaterials()
        } else if (view.templateId == "10003") {
            view.videoView = view.container?.findViewById(R.id.ad_video_view)
            // For this template, material type 2 makes the cover image the video cover; any other
            // type uses it as the main image.
            if (view.materialType == 2) {
                view.coverView = view.container?.findViewById(R.id.ad_video_cover_img)
            } else {
                view.imageView = view.container?.findViewById(R.id.ad_video_cover_img)
            }
            view.loadMaterials()
        } else {
            view.listener?.fail(1, "template id not match")
        }
    }
}
