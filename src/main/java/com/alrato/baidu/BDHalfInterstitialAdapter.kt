/*
 * Loads a Baidu native ad as a half-screen interstitial and draws it into an inflated layout when
 * it is shown. loadAd sends a request through AlraToBDManager. On success it stores the parsed
 * eCPM, wraps the response, render model and slot in an InterstitialDialogView kept in adHolder,
 * and calls onAdLoaded. showAd needs that holder and a live activity. It picks one material, binds
 * app info, logo, close button, owner info, button label, an optional shake view and the click
 * areas, then loads an image or renders a video. Bidding, auction reporting, getEcpm and release
 * all work from the same adHolder and ecpm.
 */
package com.alrato.baidu

import app.adcontainer.ExpressAdBase
import adconfig.AdType
import adconfig.DebugConfig
import ads.AdActionInvoker
import ads.TaskDispatcher
import android.app.Activity
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import auction.AuctionResult
import bidding.BidResultHandler
import telberix.AdClickStrategy
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.bumptech.glide.Glide
import com.alrato.baidu.util.BaiduBiddingHelper
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.common.tool.AdClickHelper
import com.homework.fastad.common.tool.AppInfoLayout
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.TokenCallback
import com.homework.alrato.util.AdLogger
import com.homework.fastad.util.AlraToUtil
import app.dispatch.CallbackDispatcher
import app.hooks.ChartHook
import java.lang.ref.SoftReference
import ad.render.BaiduNativeRequest
import ad.render.NativeAdLoadListener
import render.AdViewCallbacks
import app.ad.view2.InterstitialDialogView
import render.ImageTarget
import render.PreviewTarget
import render.ShakeCallback

class BDHalfInterstitialAdapter(activity: SoftReference<Activity>?, strategy: ChartHook?, adPos: AdPos, codePos: CodePos) :
    ExpressAdBase(activity, strategy, adPos, codePos) {
    /** Whether the native manager caches ad videos on Wi-Fi only: no setting of the code position asks it, so not. */
    fun isCacheVideoOnlyWifi(): Boolean = false

    /**
     * Client bidding is passed as true only when codePos.action equals
     * BaiduNativeRequest.CLIENT_BIDDING. The request takes nativeManager as it stands when loadAd
     * runs.
     */
    override fun loadAd() {
        val adSlot = AdSlot(codePos, adPos)
        AlraToBDManager.initBaiduSDK(
            BaiduNativeRequest(
                AdType.INTERSTITIAL,
                adSlot, nativeManager, codePos.action == BaiduNativeRequest.CLIENT_BIDDING, activity,
                null,
                object : NativeAdLoadListener {
                    override fun onLoaded(nativeResponse: NativeResponse, renderModel: RenderModel) {
                        // ecpmLevel is a string from the SDK and is parsed to an int here; getEcpm
                        // and bidding read this value, so it must be set before onAdLoaded.
                        ecpm = AlraToUtil.parseStringToInt(nativeResponse.ecpmLevel)
                        // Each successful load replaces adHolder, so showAd, onAuctionResult and
                        // release act on the newest response only.
                        adHolder = InterstitialDialogView(nativeResponse, renderModel, adSlot)
                        onAdLoaded()
                    }

                    override fun onError(code: Int, msg: String?) {
                        // The SDK's numeric code is turned into a string for AdError, and msg may
                        // be null.
                        onLoadFailed(AdError.create(code.toString(), msg))
                    }
                },
                CallbackDispatcher(this, 8)
            )
        )
    }

    /**
     * Nothing happens, and no failure is reported, when adHolder is null. Every early exit below
     * goes through RenderErrorReporter, which logs and then calls onShowFailed, and returns before
     * any view is attached.
     */
    override fun showAd() {
        val currentActivity = activity
        val isMuted = isMute
        val errorReporter = RenderErrorReporter(this)

        adHolder?.let { holder ->
            val slot = holder.adSlot
            val nativeResponse = holder.ad
            val renderModel = holder.renderModel

            // This check runs before any view work, so no layout is ever inflated from a finishing
            // or destroyed activity.
            if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed) {
                errorReporter.reportError(1, "activity is null or finish")
                return
            }

            // Activity, mute state and reporter are set on the holder before any of the callbacks
            // built below receive that holder.
            holder.activity = currentActivity
            holder.isMute = isMuted
            holder.adapterListener = errorReporter

            // One entry is chosen from the material's file list; a null adMaterial passes null.
            // The choice is stored on the holder even when it is null.
            val fileMaterial = AlraToUtil.pickPreferredMaterial(renderModel.adMaterial?.fileList)
            holder.materials = fileMaterial

            if (fileMaterial == null) {
                errorReporter.reportError(1, "无素材")
                return
            }

            // The layout is inflated without a parent. The result is stored on holder.container
            // before the null check, so a failed cast leaves the container null.
            val adViewGroup = LayoutInflater.from(currentActivity)
                .inflate(R.layout.alrato_bd_nogt_half_iterstitial_view, null) as? ViewGroup
            holder.container = adViewGroup
            if (adViewGroup == null) {
                errorReporter.reportError(1, "adView is null")
                return
            }

            holder.imageView = adViewGroup.findViewById(R.id.alrato_bd_image)
            holder.nativeView = adViewGroup.findViewById(R.id.alrato_bd_video)
            val clickViewList = holder.clickViews

            val appInfoContainer: AppInfoLayout? = adViewGroup.findViewById(R.id.alrato_bd_appinfo_view)
            // downloadType 1 marks a download ad. The same test picks the button label further
            // down.
            val isDownload = renderModel.downloadType == 1
            val downloadAppInfo = renderModel.downloadAppInfo
            AdClickHelper.bindAppInfo(appInfoContainer, isDownload, downloadAppInfo, R.color.alrato_main_color)

            val logoImg: ImageView? = adViewGroup.findViewById(R.id.alrato_bd_loog_iv)
            AdClickHelper.bindLogo(logoImg, renderModel.adnLogo)

            val closeIcon: ImageView? = adViewGroup.findViewById(R.id.alrato_bd_close_icon_iv)
            // The value falls back to 3 when waterfallConfig or its hotAreaClose is null.
            val hotAreaClose = renderModel.waterfallConfig?.hotAreaClose ?: 3
            AdClickHelper.bindClose(closeIcon, hotAreaClose, AdActionInvoker(holder, 1))

            val appInfoLayout: View? = adViewGroup.findViewById(R.id.alrato_bd_app_info_layout)
            val iconView: ImageView? = adViewGroup.findViewById(R.id.alrato_bd_app_icon_iv)
            val nameView: TextView? = adViewGroup.findViewById(R.id.alrato_bd_app_name_tv)
            val descView: TextView? = adViewGroup.findViewById(R.id.alrato_bd_app_desc_tv)
            val ratingBar: RatingBar? = adViewGroup.findViewById(R.id.alrato_bd_app_score_rating_bar)

            with(adViewGroup) {
                val ownerInfo = renderModel.adOwner
                val materialInfo = renderModel.adMaterial
                AdClickHelper.bindOwnerInfo(
                    appInfoLayout,
                    iconView,
                    nameView,
                    descView,
                    ratingBar,
                    ownerInfo,
                    materialInfo?.title,
                    materialInfo?.desc
                )
            }

            val actionBtnText: TextView? = adViewGroup.findViewById(R.id.alrato_bd_btn_tv)
            // The action button is always made visible. Only its label depends on downloadType.
            actionBtnText?.isVisible = true
            if (renderModel.downloadType == 1) {
                actionBtnText?.text = "立即下载"
            } else {
                actionBtnText?.text = "查看详情"
            }

            // The shake view is attached only when all of these hold: the global enableAdInteract
            // is 1, interactConfig.enable is 1, interact type is 2 with isAdSlotShakeShield 0, the
            // SDK returns a view, and checkClickStrategy returns 1. For example, enable 1, type 2,
            // shield 0 and strategy 0 leave isBtnInteractEnabled false, so no shake view is added.
            val isInteractEnabled = AlraToStrategyConfig.getInstance().enableAdInteract == 1
            val interactEnable = renderModel.interactConfig?.enable ?: 0
            val isEnable = isInteractEnabled && interactEnable == 1
            val isShakeInteraction =
                renderModel.interactConfig?.type == 2 && renderModel.isAdSlotShakeShield == 0
            // The 80 by 80 view is requested before the flags are checked, so the SDK builds it
            // even when it ends up unused.
            val shakeView = nativeResponse.renderShakeView(80, 80, ShakeCallback(holder, 0))
            val isShakeViewValid =
                isShakeInteraction && shakeView != null && AdClickStrategy.checkClickStrategy(slot, AdType.INTERSTITIAL, renderModel.strategyConfig) == 1
            val isBtnInteractEnabled = isEnable && isShakeViewValid
            val shakeViewLayout: CardView? = adViewGroup.findViewById(R.id.alrato_bd_shake_view_layout)
            if (isBtnInteractEnabled) {
                if (shakeView != null) {
                    // shakeMode and shakeView are recorded before the layout changes, so they stay
                    // set even if the try block below fails.
                    holder.shakeMode = 1
                    holder.shakeView = shakeView
                    // Any exception in this block, such as a layout-params cast that does not
                    // match, is caught and printed, and the steps after it are skipped.
                    try {
                        // 去掉摇一摇视图中的文字，图标垂直居中
                        var tvLogo: TextView? = null
                        var ivLogo: ImageView? = null
                        if (shakeView is ViewGroup) {
                            // When several children are ImageViews or TextViews, the last one of
                            // each kind is the one kept.
                            for (i in 0 until shakeView.childCount) {
                                val view = shakeView.getChildAt(i)
                                if (view is ImageView) {
                                    ivLogo = view
                                }
                                if (view is TextView) {
                                    tvLogo = view
                                }
                            }
                            tvLogo?.let { shakeView.removeView(it) }
                            ivLogo?.apply {
                                val params = layoutParams as RelativeLayout.LayoutParams
                                // In RelativeLayout, -1 is the TRUE value that turns the rule on.
                                params.addRule(RelativeLayout.CENTER_VERTICAL, -1)
                                setPadding(0, 0, 0, 0)
                                (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, 0, 0)
                                // params is the same object whose margins were just cleared;
                                // assigning it again asks the view to lay itself out anew.
                                this.layoutParams = params
                            }
                        }

                        shakeViewLayout?.addView(shakeView)
                        // CardView is a FrameLayout, so after addView the child carries
                        // FrameLayout params, and Gravity.CENTER centers it in the card.
                        val layoutParams = shakeView.layoutParams as FrameLayout.LayoutParams
                        layoutParams.gravity = Gravity.CENTER
                        shakeView.layoutParams = layoutParams
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (DebugConfig.isDebug) {
                        AdLogger.e("baidu shakeView show")
                    }
                } else {
                    if (DebugConfig.isDebug) {
                        AdLogger.e("baidu shakeView cannot show")
                    }
                }
            }


            val contents: FrameLayout? = adViewGroup.findViewById(R.id.alrato_bd_contents)
            // The value falls back to 2. A value of 1 makes the whole ad root clickable. Any other
            // value adds only the contents frame, and only if that frame exists.
            val hotAreaHitType = renderModel.waterfallConfig?.hotAreaHitType ?: 2
            // 设置可点击区域
            if (hotAreaHitType == 1) {
                adViewGroup?.let { clickViewList.add(it) }
            } else {
                contents?.let { clickViewList.add(it) }
            }

            // The start time is taken after all binding and just before the material starts
            // loading.
            slot.setStartLoadTime(SystemClock.elapsedRealtime())

            // fileType 1 takes the image path and 2 takes the video path, and materialType on the
            // slot's code position records which one ran. Any other value, for example 3, reports
            // "fileMaterials type is not match:3".
            val material = holder.materials
            if (material != null && material.fileType == 1) {
                slot.adCodePos.materialType = 1
                holder.imageView?.isVisible = true
                holder.nativeView?.isVisible = false
                // An empty URL and a missing image view both report the same error. A successful
                // load is handed to ImageTarget with the holder.
                if (!TextUtils.isEmpty(holder.materials?.url)) {
                    holder.imageView?.let { imageViewRef ->
                        Glide.with(imageViewRef.context)
                            .load(holder.materials?.url)
                            .into(ImageTarget(holder, imageViewRef))
                    } ?: holder.adapterListener?.reportError(1, "fileMaterials image url is null")
                } else {
                    val errorReporter2 = holder.adapterListener
                    errorReporter2?.reportError(1, "fileMaterials image url is null")
                }
            } else if (material != null && material.fileType == 2) {
                slot.adCodePos.materialType = 2
                holder.imageView?.isVisible = false
                holder.nativeView?.isVisible = true
                val ivPreview: ImageView? = adViewGroup.findViewById(R.id.alrato_bd_preview)

                // The preview image loads only when videoPreviewUrl is non-empty. Otherwise the
                // video renders without one.
                if (ivPreview != null && holder.materials?.videoPreviewUrl?.isNotEmpty() == true) {
                    Glide.with(ivPreview)
                        .load(holder.materials?.videoPreviewUrl)
                        .into(PreviewTarget(ivPreview))
                }
                val videoView = holder.nativeView

                videoView?.let { video ->
                    video.setVideoMute(true)
                    video.setShowProgress(false)
                    video.setUseDownloadFrame(false)
                    video.setNativeItem(nativeResponse)
                    video.setNativeVideoListener(AdViewCallbacks(holder, video))
                    video.render()
                    holder.onVideoRendered()
                }
            } else {
                errorReporter.reportError(1, "fileMaterials type is not match:" + material?.fileType)
            }
        }
    }

    /**
     * adHolder stays null until the first successful load. It is read by showAd, onAuctionResult
     * and release.
     */
    @JvmField
    var adHolder: InterstitialDialogView? = null

    /**
     * ecpm stays 0 until a load succeeds, and getEcpm returns it unchanged.
     */
    @JvmField
    var ecpm = 0

    @JvmField
    var nativeManager: BaiduNativeManager? = null

    /**
     * A null collector returns from the whole method, so no bidding setup happens. The token
     * supplier casts the TaskDispatcher result to String? and turns null into an empty string.
     */
    override fun requestBiddingToken(codePos: CodePos, collector: TokenCallback?) {
        BaiduBiddingHelper.init(
            collector ?: return,
            BidResultHandler(1, codePos, this),
            { TaskDispatcher(this, 9).invoke() as String? ?: "" }
        )
    }

    /**
     * A report is made only when a loaded response exists and auctionResult is non-null. The two
     * lambdas forward to that response's biddingSuccess and biddingFail.
     */
    override fun onAuctionResult(auctionResult: AuctionResult?) {
        adHolder?.ad?.let {
            BaiduBiddingHelper.reportBidResult(
                codePos,
                auctionResult ?: return,
                { map, listener -> it.biddingSuccess(map, listener) },
                { map, listener -> it.biddingFail(map, listener) }
            )
        }
    }

    override fun getEcpm(): Int {
        return ecpm
    }

    override fun release() {
        adHolder?.let {
            // getAndSet makes sure the video is stopped only by the first call, even when release
            // is called again or from several threads. The holder itself is kept.
            if (!it.released.getAndSet(true)) {
                it.nativeView?.stop()
            }
        }
    }
}
