/*
 * Loads a half-screen splash ad through the ad SDK and renders it into a layout inflated by this
 * adapter. loadAd starts the SDK, builds an AdSlot with createAdSlot and requests a feed ad with
 * an AdLoadCallback. showAd works only on viewHolder, so it does nothing until that holder has
 * been set. On the holder it picks the material, chooses shake mode or countdown tip mode,
 * collects click views, binds the views for the template and starts playback. release stops the
 * holder's pending runnables, animations and video once, then clears the holder, adNative and the
 * cached builder. requestBiddingToken hands a CsjLoadTask to SDK initialization.
 */
package com.alrato.csj

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.room.LambdaDispatcher
import androidx.room.q_2

import ad.splash.InteractionViewBuilder
import ad.splash.SplashAdSkipHelper

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.a0_2
import com.alrato.csj.half.open.CsjAdSlot
import com.alrato.csj.util.CsjLoadTask
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.fastad.common.tool.AppInfoLayout
import com.homework.fastad.common.tool.AdClickHelper
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.splash.SplashAdCallback
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.util.AdError
import com.homework.fastad.util.AdLogReporter
import com.homework.fastad.util.InitCallback

import adconfig.AdType
import adconfig.DebugConfig

import adextra.FunctionItem

import telberix.AdClickStrategy

import app.adcontainer.SplashAdBase

import dimenUtils.DensityUtils

import csjcallback.AdLoadCallback
import csjcallback.LambdaCallback

import adrender.AdErrorLogger

import kotlin.jvm.internal.Ref

import splashholder.SplashHolder
import halfsplash.CountdownRunnable

import java.lang.ref.SoftReference

class CsjHalfSplashAdapter constructor(
    activity: SoftReference<Activity>?,
    callback: SplashAdCallback?,
    adPos: AdPos,
    codePos: CodePos
) : SplashAdBase(activity, callback, adPos, codePos) {

    var adNative: a0_2? = null

    /**
     * showAd reads all render state from this holder and returns at once while it is null; release
     * cancels the holder's pending work and sets it back to null.
     */
    var viewHolder: SplashHolder? = null

    /**
     * Created on the first createAdSlot call and reused afterwards, so screen size is measured
     * only once until release clears it.
     */
    var adSlotBuilder: AdSlot.Builder? = null

    /** loads on the application context instead of the page (the Baidu adapters hold the same switch) */
    @JvmField var useAppContext = false


    /**
     * The CsjAdSlot is built before SDK init so that the success callback and AdLoadCallback share
     * the same instance, with adPosConfig already copied onto it.
     */
    override fun loadAd() {
        val csjAdSlot = CsjAdSlot(codePos, adPos).also {
            // When adPosConfig is null, setAdQConfig is not called.
            adPosConfig?.let { originConfig -> it.setAdQConfig(originConfig) }
        }
        AlraToCsjManager.initCsjSDK(object : InitCallback {
            // The SDK's code and msg are dropped; every init failure reaches onLoadFailed as the
            // fixed code "9916".
            override fun onError(code: Int, msg: String) {
                onLoadFailed(AdError.fromCode("9916"))
            }

            override fun success() {
                val realCodePos = codePos.thirdInfoRes
                // A bid key is passed only when thirdInfoRes exists and its bidKey is non-empty;
                // an empty string is handled like null.
                val bidKey = if (realCodePos != null && !TextUtils.isEmpty(realCodePos.bidKey)) {
                    val i = codePos.thirdInfoRes.bidKey
                    createAdSlot(csjAdSlot.adCodePos, i)
                } else {
                    createAdSlot(csjAdSlot.adCodePos, null)
                }
                // If getCsjSdk or createAdNative gives null, the safe-call chain skips loadFeedAd
                // and no failure is reported.
                if (useAppContext) {
                    AlraToCsjManager.getCsjSdk()?.createAdNative(DebugConfig.context)
                } else {
                    AlraToCsjManager.getCsjSdk()?.createAdNative(activity)
                }
                    ?.loadFeedAd(bidKey, AdLoadCallback(this@CsjHalfSplashAdapter, csjAdSlot))
            }
        })
    }

    override fun showAd() {
        viewHolder?.let {
            val renderModel = it.renderModel
            val activity = this.activity
            // Every render failure in showAd goes through onFail, which first reports code 1001
            // with the message and then calls onShowFailed with the error code turned into a
            // string.
            val renderErrorCallback = object : AdErrorLogger {
                override fun onFail(errorCode: Int, errorMsg: String?) {
                    AdLogReporter.report(
                        1001, codePos, adPos, AdType.SPLASH,
                        errorMsg
                    )
                    // The log report is sent before the error is passed on, so the failure is
                    // recorded even if onShowFailed ends the ad.
                    onShowFailed(AdError.create(errorCode.toString(), "渲染失败 ： $errorMsg"))
                }

                // The shown splash reaches the adapter through the holder's startPlayback.
                override fun onShown(view: View) {}
            }
            val adSlot = it.adSlot
            // A null, finishing or destroyed activity ends rendering with error 1 before any view
            // is inflated.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                it.errorCallback = renderErrorCallback
                it.activity = activity
                // With a null root, the layout root's own layout_ attributes are not applied; if
                // the root is not a ViewGroup, the safe cast yields null and the adView check
                // below fails with error 1.
                val adView = LayoutInflater.from(activity)
                    .inflate(
                        R.layout.layout_base_half_splash_ad,
                        null as ViewGroup?,
                        false
                    ) as? ViewGroup
                it.adView = adView
                val cacheAdView = it.adView
                val clickViews = it.clickViews
                if (cacheAdView == null) {
                    renderErrorCallback.onFail(1, "adView is null")
                    return
                } else {
                    val extend = SplashAdSkipHelper.chooseMaterial(renderModel, errorReporter = LambdaDispatcher(renderErrorCallback, 14))
                    // When chooseMaterial gives null, nothing below runs and no error is raised
                    // here. Any failure report is left to the callback passed into it.
                    if (extend != null) {
                        it.fileMaterial = extend.fileMaterial
                        it.fileType = extend.fileType
                        it.mainUrl = extend.mainUrl
                        it.useIcon = extend.useIcon
                        // This is a hard cast, so a holder slot of any other type, or a null slot,
                        // throws here rather than going through the error callback.
                        val csjAdSlot = adSlot as CsjAdSlot
                        csjAdSlot.adCodePos.materialType = it.fileType
                        it.templateId = extend.templateId
                        val showDuration = SplashAdSkipHelper.clampShowDuration(renderModel)
                        it.showDuration = showDuration.toLong()
                        val cacheAdView2 = it.adView
                        val riv_ad_native_app_logo = cacheAdView2?.findViewById<ImageView>(R.id.riv_ad_native_app_logo)
                        val adnLogo = renderModel.adnLogo
                        AdClickHelper.bindLogo(riv_ad_native_app_logo, adnLogo)
                        // Both the global switch and the ad's own enable flag must equal 1; a
                        // missing interactConfig counts as 0. Example: enableAdInteract 1 with a
                        // null interactConfig gives enable 0, so equals is false and tip mode is
                        // used.
                        val adInteract = AlraToStrategyConfig.getInstance().enableAdInteract
                        val interactConfig = renderModel.interactConfig
                        val enable = interactConfig?.enable ?: 0
                        val equals = adInteract == 1 && enable == 1
                        // The click strategy is only consulted once the shake type and shield checks pass
                        val equals2 = interactConfig != null && interactConfig.type == 2 &&
                                renderModel.isAdSlotShakeShield == 0 &&
                                AdClickStrategy.checkClickStrategy(
                                    adSlot,
                                    AdType.SPLASH,
                                    renderModel.strategyConfig
                                ) == 1
                        // Shake mode needs both checks to pass, so a failure in either one falls
                        // back to the countdown tip branch.
                        if (equals && equals2) {
                            it.interactType = 2
                            val shake_container = cacheAdView2?.findViewById<View>(R.id.shake_container)
                            val shake_button =
                                cacheAdView2?.findViewById<ImageView>(R.id.shake_button)
                            if (shake_button != null) {
                                clickViews.add(shake_button)
                            }
                            it.shakeFlag = 1
                            shake_container?.setVisibility(View.VISIBLE)
                            shake_container?.setBackgroundResource(R.drawable.base_bg_bottom_mask)
                            shake_button?.setImageResource(R.drawable.base_shake_btn_animation)
                            // The safe cast yields null if the drawable is not an
                            // AnimationDrawable; then nothing is started and release finds no
                            // animation to stop.
                            val drawable = shake_button?.getDrawable() as? AnimationDrawable
                            it.animationDrawable = drawable
                            drawable?.start()
                            val tv_shake_desc = cacheAdView2?.findViewById<TextView>(R.id.tv_shake_desc)
                            if (tv_shake_desc != null) {
                                tv_shake_desc.setText(
                                    renderModel.interactConfig?.title ?: ""
                                )
                            }
                        } else {
                            // Tip mode also adds count_container as a click view and drives the
                            // countdown text from a posted runnable.
                            it.isTipMode = true
                            val countdown_container =
                                cacheAdView2?.findViewById<View>(R.id.countdown_container)
                            val count_container =
                                cacheAdView2?.findViewById<View>(R.id.count_container)
                            val tv_show_tip = cacheAdView2?.findViewById<View>(R.id.tv_show_tip)
                            val tv_countdown = cacheAdView2?.findViewById<View>(R.id.tv_countdown)
                            countdown_container?.visibility = View.VISIBLE
                            if (count_container != null) {
                                clickViews.add(count_container)
                            }
                            // Any countdown still pending from an earlier showAd is removed before
                            // a new one is posted, so one holder never runs two countdowns. The
                            // pair is kept so release can remove the runnable from the same view
                            // later.
                            if (count_container != null) {
                                it.pendingSkipCountdown?.let { (handler, runnable) ->
                                    handler.removeCallbacks(runnable)
                                }
                                it.pendingSkipCountdown = null
                                val ad_tip_aim_count_down = CountdownRunnable(
                                    it,
                                    tv_show_tip,
                                    tv_countdown,
                                    count_container
                                )
                                it.pendingSkipCountdown = Pair(count_container, ad_tip_aim_count_down)
                                // View.post queues the runnable on the UI thread, or until the
                                // view is attached if it is not attached yet.
                                count_container.post(ad_tip_aim_count_down)
                            }
                        }
                        val cacheAdView3 = it.adView
                        val aal_splash_info = cacheAdView3?.findViewById<AppInfoLayout>(R.id.app_info)
                        // Only downloadType 1 counts as a file download; any other value passes
                        // false.
                        val isFileDownload = renderModel.downloadType == 1
                        val downloadAppInfo = renderModel.downloadAppInfo
                        AdClickHelper.bindAppInfo(
                            aal_splash_info,
                            isFileDownload,
                            downloadAppInfo,
                            R.color.white
                        )
                        var container = it.activity
                        val skipView = SplashAdSkipHelper.createSkipView(container, renderModel)
                        it.skipView = skipView
                        // Each optional view that buildInteraction returns is added to clickViews
                        // only when it is non-null.
                        val classifyInteractViews = InteractionViewBuilder
                            .buildInteraction(it.adView, skipView, it.renderModel, csjAdSlot.adCodePos, it.interactType)
                        it.interactionViews = classifyInteractViews
                        val adActionView = classifyInteractViews.adActionView
                        if (adActionView != null) {
                            clickViews.add(adActionView)
                        }
                        val notificationView = classifyInteractViews.notificationView
                        if (notificationView != null) {
                            clickViews.add(notificationView)
                        }
                        val couponButtonView = classifyInteractViews.couponButtonView
                        if (couponButtonView != null) {
                            clickViews.add(couponButtonView)
                        }
                        val container3 = it.adView
                        val skipView2 = it.skipView
                        val behavioralConfig = csjAdSlot.adPos.behavioralConfig
                        // With no behavioralConfig, the ad-free switch defaults to 0 and the
                        // button text to null.
                        val enableVipAdFree = behavioralConfig?.enableVipAdFree ?: 0
                        val behavioralConfig2 = csjAdSlot.adPos.behavioralConfig
                        val vipAdFreeBtnText = behavioralConfig2?.vipAdFreeBtnText
                        SplashAdSkipHelper.addTipView(
                            container3,
                            skipView2,
                            enableVipAdFree,
                            vipAdFreeBtnText,
                            q_2(it, 7) as () -> Unit
                        )
                        // The skip view is aligned first, because the app info view is then laid
                        // out relative to it; the skip view is brought to the front last.
                        SplashAdSkipHelper.alignBottomView(it.skipView)
                        val cacheAdView4 = it.adView
                        val aal_splash_info2 = cacheAdView4?.findViewById<View>(R.id.app_info)
                        SplashAdSkipHelper.layoutRelativeToTip(aal_splash_info2, it.skipView)
                        SplashAdSkipHelper.bringSkipToFront(it.skipView)
                        var type3 = it.templateId
                        // Template "10001" shows the small image container and binds both image
                        // views and kvp_splash_video. Template "10003" binds
                        // kvp_splash_three_plus. Any other id fails with "template id not match".
                        if (type3 == "10001") {
                            val cacheAdView5 = it.adView
                            val small_image_container = cacheAdView5?.findViewById<View>(R.id.small_image_container)
                            if (small_image_container != null) {
                                small_image_container.setVisibility(View.VISIBLE)
                            }
                            val cacheAdView6 = it.adView
                            it.primaryImage =
                                cacheAdView6?.findViewById<ImageView>(R.id.iv_splash)
                            // CENTER_INSIDE scales the icon down to fit inside the view without
                            // cropping it.
                            if (it.useIcon) {
                                val primaryImage = it.primaryImage
                                if (primaryImage != null) {
                                    primaryImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                                }
                            }
                            val cacheAdView7 = it.adView
                            it.secondaryImage =
                                cacheAdView7?.findViewById<ImageView>(R.id.iv_splash_two)
                            val cacheAdView8 = it.adView
                            it.videoLayout =
                                cacheAdView8?.findViewById<BaseVideoPlayLayout>(R.id.kvp_splash_video)
                            it.startPlayback()
                        } else {
                            type3 = it.templateId
                            if (type3 == "10003") {
                                // fileType 2 stores iv_splash_two as the secondary image and any
                                // other type stores it as the primary image, so this template sets
                                // only one of the two fields.
                                if (it.fileType == 2) {
                                    val cacheAdView9 = it.adView
                                    it.secondaryImage =
                                        cacheAdView9?.findViewById<ImageView>(R.id.iv_splash_two)
                                } else {
                                    val cacheAdView10 = it.adView
                                    it.primaryImage =
                                        cacheAdView10?.findViewById<ImageView>(R.id.iv_splash_two)
                                }
                                val cacheAdView11 = it.adView
                                val typevideoLayout = cacheAdView11?.findViewById<BaseVideoPlayLayout>(R.id.kvp_splash_three_plus)
                                it.videoLayout = typevideoLayout
                                it.startPlayback()
                            } else {
                                // errorCallback was set to renderErrorCallback earlier in this
                                // method, so the failure still takes the report-then-onShowFailed
                                // path.
                                val errorCallback = it.errorCallback
                                if (errorCallback != null) {
                                    errorCallback.onFail(1, "template id not match")
                                }
                            }
                        }
                    }
                }
            } else {
                renderErrorCallback.onFail(1, "activity is null or finish")
            }
        }
    }

    /**
     * Builds the slot from a cached builder. Example on a 1080x2400 px screen at density 3:
     * pxHeight is (2400 * 0.85).toInt() = 2040, so i and j get 360 and 680 dp, and b and c get
     * 1080 and 2040 px.
     */
    fun createAdSlot(realCodePos: CodePos, bidKey: String?): AdSlot {
        if (this.adSlotBuilder == null) {
            // Falls back to DebugConfig.context when activity is null, so the screen size can
            // still be measured.
            val wrapper = activity ?: DebugConfig.context
            adSlotBuilder = AdSlot.Builder().apply {
                a = realCodePos.codePosId
                b(1)
                m = TTAdLoadType.LOAD
                n = FunctionItem().apply {
                    enabled = true
                    params = hashMapOf()
                    sourceId = ""
                    width = 80f
                    height = 80f
                }
            }
            // Express size is given in dp, image size in px; the height covers 85% of the screen
            val pxWidth = DensityUtils.displayMetrics(wrapper).widthPixels
            val dpWidth = DensityUtils.pxToDp(wrapper, pxWidth)
            val pxHeight =
                (DensityUtils.displayMetrics(wrapper).heightPixels * 0.85).toInt()
            val dpHeight = DensityUtils.pxToDp(wrapper, pxHeight)
            adSlotBuilder?.let {
                it.i = dpWidth
                it.j = dpHeight
                it.b = pxWidth
                it.c = pxHeight
            }
        }
        // The branch above assigns the builder whenever it is null, so it is non-null here.
        val builder = this.adSlotBuilder!!
        // A null bidKey leaves l as it is, so a key set by an earlier call stays on the cached
        // builder.
        if (bidKey != null) {
            builder.l = bidKey
        }
        // Each call produces a new AdSlot from the shared builder's current values.
        return builder.a()
    }

    /**
     * The cancelled flag's getAndSet lets the cleanup block run only once per holder, even when
     * release is called repeatedly. The three fields are cleared on every call.
     */
    override fun release() {
        viewHolder?.let { holder ->
            if (!holder.cancelled.getAndSet(true)) {
                holder.pendingSkipCountdown?.let { (handler, runnable) ->
                    handler.removeCallbacks(runnable)
                }
                holder.pendingSkipCountdown = null
                // Stopping the animation and selecting frame 0 leaves the shake button on its
                // first frame.
                holder.animationDrawable?.let {
                    it.stop()
                    it.selectDrawable(0)
                }
                holder.animationDrawable = null
                // Either animator in the pair may be null. Each one is cancelled and then stripped
                // of its update and general listeners.
                holder.animators?.let { (countDownTimer, countDownShakeTimer) ->
                    countDownTimer?.cancel()
                    countDownTimer?.removeAllUpdateListeners()
                    countDownTimer?.removeAllListeners()
                    countDownShakeTimer?.cancel()
                    countDownShakeTimer?.removeAllUpdateListeners()
                    countDownShakeTimer?.removeAllListeners()
                }
                holder.animators = null
                holder.interactionViews?.cleanup()
                holder.interactionViews = null

                // The timeout runnable is removed from handlerView, the same view it is expected
                // to have been posted on.
                holder.timeoutRunnable?.let { holder.handlerView.removeCallbacks(it) }
                holder.videoLayout?.let {
                    it.destroy()
                }
            }
        }
        // This runs whether or not the holder was already cancelled, so the next createAdSlot
        // builds a new builder and measures the screen again.
        this.viewHolder = null
        this.adNative = null
        this.adSlotBuilder = null

    }

    /**
     * CsjLoadTask is passed to initCsjSDK as its callback, with the LambdaCallback, the collector,
     * the value 5 and a mutable String reference that starts out empty.
     */
    override fun requestBiddingToken(codePos: CodePos, collector: TokenCallback?) {
        val lambdaCallback = LambdaCallback(0, this, codePos)

        val lambdas = Ref.ObjectRef<String>().also { it.element = "" }
        AlraToCsjManager.initCsjSDK(CsjLoadTask(lambdas, lambdaCallback, 5, collector))
    }


}
