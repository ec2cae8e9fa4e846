/*
 * Serves a half-screen interstitial from the YLH native SDK. loadAd hands a request to
 * AlraToYlhManager. Its listener first stores the NativeUnifiedADData and its ecpm. Once rendering
 * data arrives, it wraps the ad, RenderModel and AdSlot in a NativeInterstitialDialog kept in
 * adState. showAd needs that state, so it only works after a rendered load: it inflates the dialog
 * layout into the state's container, binds logo, close, owner info and click views, then loads an
 * image or binds a video. Failures while showing go through an AdListener that logs and calls
 * onShowFailed, and release destroys the dialog's ad at most once and clears both fields.
 */
package com.alrato.ylh

import ads.AdActionRunner
import ads.GalleryClickTask
import interstitial.DialogImageCallback
import ads.interstitial.dialog.NativeInterstitialDialog
import adconfig.AdType
import telberix.AdClickStrategy
import android.app.Activity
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
import auction.AuctionResult
import com.alrato.ylh.util.YlhBiddingUtil
import com.google.jtm.internal.MediaViewCallback
import com.homework.fastad.common.AdSlot
import com.homework.alrato.common.model.DownloadAppInfo
import com.homework.alrato.common.model.InteractConfig
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.common.tool.AdClickHelper
import com.homework.fastad.common.tool.AppInfoLayout
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.util.AlraToUtil
import com.homework.fastad.util.AdLogReporter
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import adload.AdLoadListener
import adload.YlhLoadRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.util.Executors
import java.lang.ref.SoftReference

class YlhHalfInterstitialAdapter(
    activitySoft: SoftReference<Activity>?,
    chartHook: ChartHook?,
    adPos: AdPos,
    codePos: CodePos
) : ExpressAdBase(activitySoft, chartHook, adPos, codePos) {

    /**
     * Set by the load listener before rendering data arrives, so it can be non-null while adState
     * is still null; hasAdData and the bidding report read it.
     */
    @JvmField
    var nativeAd: NativeUnifiedADData? = null
    /**
     * Created only in onAdRendered; showAd does nothing while it is null, and release nulls it
     * after destroying its ad.
     */
    @JvmField
    var adState: NativeInterstitialDialog? = null
    /**
     * Copied from the SDK ad when it loads and returned by getEcpm; it stays 0 until then and
     * keeps its value after release.
     */
    @JvmField
    var ecpm: Int = 0

    /** the request's compact form (a flow card's); an interstitial asks for the full one */
    @JvmField
    var allowCache: Boolean = false

    /** What the dialog tells its adapter ([bidder]): a failed render. */
    abstract class AdListener(@JvmField val bidder: YlhHalfInterstitialAdapter) {
        /**
         * showAd's own checks call this with code 1; the subclass built in showAd logs event 1001
         * and turns it into onShowFailed, not notifyFail.
         */
        abstract fun onRenderError(errCode: Int, msg: String?)

        /** The dialog's click (app.ads.video.VideoAdCallback): the bidder's click report. */
        open fun onClicked(event: auction.ReportEvent) = bidder.onAdClicked(event)

        /** The SDK's error: the bidder fails to load, or to show once it is loaded. */
        open fun onError(code: Int, msg: String?) = bidder.notifyFail(AdError.create(code.toString(), msg))

        /** The SDK showed the ad. */
        open fun onExposed() = bidder.onAdExposed()
    }

    /**
     * True from the SDK load callback onward, even before rendering data arrives and before showAd
     * could do anything.
     */
    fun hasAdData(): Boolean = nativeAd != null

    /**
     * A null result returns before reporting; otherwise the stored ad, which may still be null, is
     * reported with this code position.
     */
    override fun onAuctionResult(result: AuctionResult?) {
        YlhBiddingUtil
            .reportBiddingResult(nativeAd, codePos, result ?: return)
    }

    override fun release() {
        val state = adState
        // getAndSet flips the state's released flag atomically, so a second release, or any other
        // holder of the same flag, cannot destroy the ad twice.
        if (state != null && !state.released.getAndSet(true)) {
            state.nativeAd.destroy()
        }
        // Both fields are cleared even when the ad was already released, so a later showAd returns
        // at once.
        adState = null
        nativeAd = null
    }

    override fun loadAd() {
        // One AdSlot is made per load and captured by the listener, so the dialog state holds the
        // same slot whose start time and material type showAd later sets.
        val adSlot = AdSlot(codePos, adPos)
        AlraToYlhManager.initYlhSDK(
            YlhLoadRequest(
                this.allowCache,
                this.activity,
                adSlot,
                object : AdLoadListener {
                    override fun onAdLoaded(ad: NativeUnifiedADData) {
                        nativeAd = ad
                        ecpm = ad.ecpm
                    }

                    override fun onAdRendered(ad: NativeUnifiedADData, renderModel: RenderModel) {
                        adState = NativeInterstitialDialog(ad, renderModel, adSlot)
                        // Success is signalled only after rendering data arrives, so adState is
                        // already set when callers move on to showAd.
                        this@YlhHalfInterstitialAdapter.onAdLoaded()
                    }

                    override fun onError(errCode: Int, error: String?) {
                        // Errors here become load failures; once a show has started, failures go
                        // through AdListener instead.
                        onLoadFailed(AdError.create(errCode.toString(), error))
                    }
                },
                null,
            )
        )
    }

    override fun showAd() {

        // Without rendered state there is nothing to show, and no failure is reported.
        val adState = adState ?: return
        val activity = this.activity
        val errorListener =
            object : AdListener(this) {
                override fun onRenderError(errCode: Int, msg: String?) {
                    AdLogReporter.report(
                        1001,
                        codePos,
                        adPos,
                        AdType.INTERSTITIAL,
                        msg
                    )
                    onShowFailed(AdError.create(errCode.toString(), "渲染失败 ： " + msg))
                }
            }

        val adData = adState.nativeAd
        val adSlot: AdSlot = adState.adSlot
        val renderModel = adState.renderModel

        //校验
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            // A missing, finishing or destroyed activity ends the show with render error 1 before
            // any view is inflated or bound.
            errorListener.onRenderError(1, "activity is null or finish")
            return
        }
        adState.activity = activity
        adState.listener = errorListener
        // The chosen file's fileType later decides between image and video; a null pick ends the
        // show with a render error.
        adState.materials = AlraToUtil.pickPreferredMaterial(renderModel.adMaterial?.fileList)
        if (adState.materials == null) {
            errorListener.onRenderError(1, "无素材")

        } else {
            val adView =
                LayoutInflater.from(activity)
                    .inflate(R.layout.alrato_common_interstitial_dialog, null) as? ViewGroup
            // Inflating with a null parent drops the root's layout params; the as? cast yields
            // null if the root is not a ViewGroup, which is reported as a render error.
            adState.adView = adView
            if (adView == null) {
                errorListener.onRenderError(1, "adView is null")

            } else {
                (adState.adContainer.value as NativeAdContainer).addView(adView)
                // These views are stored on the shared state, which is also handed to the image
                // and video callbacks below.
                adState.imageView = adView.findViewById(R.id.alrato_common_interstitial_img)
                adState.mediaView = adView.findViewById(R.id.alrato_common_interstitial_mediaview)

                // 绑定广告交互View
                val clickViews: MutableList<View> = adState.clickViews
                val appInfoLayout = adView.findViewById<AppInfoLayout>(R.id.alrato_common_interstitial_app_info)
                // downloadType 1 drives both the app-info binding and the bottom button's text.
                val isDownload = renderModel.downloadType == 1
                val downloadAppInfo: DownloadAppInfo? = renderModel.downloadAppInfo
                AdClickHelper.bindAppInfo(
                    appInfoLayout,
                    isDownload,
                    downloadAppInfo,
                    2131099779
                )
                AdClickHelper.bindLogo(
                    adView.findViewById<ImageView>(R.id.alrato_common_interstitial_logo),
                    renderModel.adnLogo
                )
                val waterfallConfig = renderModel.waterfallConfig
                // hotAreaClose falls back to 3 when there is no waterfall config; the close action
                // runs through AdActionRunner with the same state.
                AdClickHelper.bindClose(
                    adView.findViewById<ImageView>(R.id.alrato_common_interstitial_close_btn),
                    waterfallConfig?.hotAreaClose ?: 3,
                    AdActionRunner(adState, 9)
                )
                val infoView = adView.findViewById<View>(R.id.alrato_common_interstitial_info)
                val iconImageView = adView.findViewById<ImageView>(R.id.alrato_common_interstitial_icon)
                val titleTextView = adView.findViewById<TextView>(R.id.alrato_common_interstitial_title)
                val descTextView = adView.findViewById<TextView>(R.id.alrato_common_interstitial_desc)
                val ratingBar = adView.findViewById<RatingBar>(R.id.alrato_common_interstitial_ratingbar)
                AdClickHelper.bindOwnerInfo(
                    infoView,
                    iconImageView,
                    titleTextView,
                    descTextView,
                    ratingBar,
                    renderModel.adOwner,
                    renderModel.adMaterial?.title,
                    renderModel.adMaterial?.desc
                )
                val tvBottomBtn = adView.findViewById<TextView>(R.id.tv_tip_btn)
                // The button is shown for every ad; only its text differs, chosen by downloadType
                // == 1.
                tvBottomBtn?.visibility = View.VISIBLE
                if (renderModel.downloadType == 1) {
                    tvBottomBtn?.text = "立即下载"
                } else {
                    tvBottomBtn?.text = "查看详情"
                }
                val interactConfig: InteractConfig? = renderModel.interactConfig
                val isEnableAdInteract =
                    AlraToStrategyConfig.getInstance().enableAdInteract
                // Interaction needs both the global switch and the ad's own enable flag to equal
                // 1; a null config means no interaction.
                val hasAdInteractive =
                    isEnableAdInteract == 1 && interactConfig != null && interactConfig.enable == 1

                // 仅针对摇一摇做处理
                val isShake = interactConfig != null && interactConfig.type == 2
                val slotShield = renderModel.isAdSlotShakeShield == 0
                // Shake mode needs type 2, a shield flag of 0 and a strategy result of 1; the &&
                // chain calls checkClickStrategy only when the first two hold.
                val clickStrategy: Boolean = isShake && slotShield && AdClickStrategy.checkClickStrategy(
                    adSlot,
                    AdType.INTERSTITIAL,
                    renderModel.strategyConfig
                ) == 1
                // Exactly one of interactMode or useDefaultInteract is set. For example, switch 1,
                // enable 1, type 2, shield 0 and strategy 1 give interactMode 1, while shield 1
                // falls back to the default.
                if (hasAdInteractive && clickStrategy) {
                    adState.interactMode = 1
                } else {
                    adState.useDefaultInteract = true
                }
                val mediaClickView = adView.findViewById<FrameLayout>(R.id.alrato_common_interstitial_container_content)
                // 点击热区：整个广告视图或内容区域
                val clickHitType = waterfallConfig?.hotAreaHitType ?: 2
                // Hit type 1 makes the whole dialog view clickable. Any other value, including the
                // default 2, uses the content frame, and nothing is added if that frame is
                // missing. The list then goes to bindAdToView with zero-size layout params.
                if (clickHitType == 1) {
                    clickViews.add(adView)
                } else if (mediaClickView != null) {
                    clickViews.add(mediaClickView)
                }
                //绑定点击事件
                adData.bindAdToView(
                    adState.activity,
                    adState.adContainer.value as NativeAdContainer,
                    FrameLayout.LayoutParams(0, 0),
                    clickViews
                )
                // elapsedRealtime is monotonic, so wall-clock changes do not shift the start time;
                // it is set just before the image or video load begins.
                adSlot.setStartLoadTime(SystemClock.elapsedRealtime())
                val materials = adState.materials
                val executor = Executors.mainThreadExecutor()
                // materials is re-read from the mutable state field. fileType 1 takes the image
                // path, 2 the video path, and anything else is a render error naming the type.
                if (materials != null && materials.fileType == 1) {
                    // The slot's code position records the material type: 1 here, 2 in the video
                    // branch.
                    adSlot.getAdCodePos().materialType = 1
                    adState.imageView?.visibility = View.VISIBLE
                    adState.mediaView?.visibility = View.GONE
                    val imageView = adState.imageView
                    // An empty URL or a missing image view fails the show; otherwise Glide loads
                    // into a target that also receives the state.
                    if (!TextUtils.isEmpty(adState.materials?.url) && imageView != null) {
                        val builder = Glide.with(imageView.context).load(adState.materials?.url)
                        builder.into(
                            DialogImageCallback(adState, imageView)
                        )
                    } else {
                        errorListener.onRenderError(
                            1,
                            "fileMaterials image url is null"
                        )
                    }
                } else if (materials != null && materials.fileType == 2) {
                    adSlot.getAdCodePos().materialType = 2
                    adState.imageView?.visibility = View.GONE
                    adState.mediaView?.visibility = View.VISIBLE
                    // 加载视频封面
                    val coverImageView =
                        adView.findViewById<ImageView?>(R.id.alrato_common_interstitial_cover)
                    // The cover is optional: a missing view or an empty preview URL just skips it
                    // without failing the show.
                    if (coverImageView != null && adState.materials != null
                        && !TextUtils.isEmpty(adState.materials?.videoPreviewUrl)
                    ) {
                        val builder = Glide.with(coverImageView).load(
                            adState.materials?.videoPreviewUrl
                        )
                        builder.into(
                            GalleryClickTask(coverImageView, 1)
                        )
                    }
                    val option = VideoOption.Builder()
                        .setAutoPlayMuted(true)
                        .setAutoPlayPolicy(
                            // 广告位播放模式映射为自动播放策略
                            when (adSlot.getAdPos().config?.videoPlaybackMode) {
                                // Playback mode 1 gives policy 2 and mode 2 gives 0; any other
                                // value, or a null config, gives 1.
                                1 -> 2
                                2 -> 0
                                else -> 1
                            }
                        )
                        .setDetailPageMuted(true)
                        .setNeedProgressBar(false)
                        .build()
                    // The video plays muted in both autoplay and the detail page, without a
                    // progress bar; the callback also receives the state.
                    adData.bindMediaView(
                        adState.mediaView,
                        option,
                        MediaViewCallback(adState, 1)
                    )
                } else {
                    // Reached when fileType is neither 1 nor 2; the message appends the type, or
                    // null if no material is set.
                    errorListener.onRenderError(
                        1,
                        "fileMaterials type is not match:" + if (materials != null) materials.fileType else null
                    )
                }
            }
        }

    }

    override fun requestBiddingToken(codePos: CodePos, collector: TokenCallback?) {
        // A null collector returns without asking the bidding util for a token.
        YlhBiddingUtil.getBiddingToken(collector ?: return)
    }

    /**
     * Returns 0 until a load callback has run.
     */
    override fun getEcpm(): Int = ecpm
}
