/*
 * Renders a half-screen Baidu native splash ad into the host activity. loadMaterials picks image
 * or video by materialType, shows the matching views and loads the picture or video cover with
 * Glide. For video, it also sets up the XNativeView and calls bindInteraction. bindInteraction
 * starts the skip countdown once, registers the container for clicks and forwards exposure and
 * click events to the listener's adapter. A click tears the view down. Errors go to listener.fail.
 * activity is lateinit and must be assigned before either method runs.
 */
package ad.splash2

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.room.q_2
import ad.splash.SplashInteractionRenderState
import ad.splash.InvokeDispatcher
import ad.splash.SplashAdSkipHelper
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.XNativeView
import com.alrato.baidu.BDHalfSplashAdapter
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.AdMaterials
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.splash.tool.SplashViewHelper
import ads.TaskDispatcher
import com.homework.fastad.util.AdLogReporter
import com.dradenor.parent.R
import com.bumptech.glide.Glide
import adconfig.AdType
import auction.ReportEvent
import ad.render.BaiduNativeAdRender

class BaiduHalfSplashView(ad: NativeResponse, renderModel: RenderModel, slot: AdSlot) : BaiduNativeAdRender(ad, renderModel, slot) {

    /* 主线程handler */
    val mainHandler = Handler(Looper.getMainLooper())

    /* activity */
    lateinit var activity: Activity

    /* 监听 */
    var listener: BDHalfSplashAdapter.RenderErrorListener? = null

    @JvmField var pendingAction: Pair<View, Runnable>? = null
    @JvmField var animators: Triple<ValueAnimator, ValueAnimator, Any>? = null

    /* 是否已加载 */
    var loaded = false

    /* 倒计时 */
    var dismissTask: Runnable? = null
    var countDownHelper: SplashInteractionRenderState? = null
    /**
     * The countdown length, in milliseconds, passed to SplashAdSkipHelper.startCountdown.
     */
    var timeoutMillis = 5000

    var skipText: TextView? = null

    /* 物料 */
    var materials: AdMaterials.FileMaterials? = null
    var imageView: ImageView? = null
    var videoView: XNativeView? = null
    @JvmField var coverView: ImageView? = null
    var retryCount = 0
    var imageUrl: String? = null
    /**
     * Chooses the loadMaterials branch: 1 is image, 2 is video, and any other value fails.
     */
    var materialType = 1
    var skipLabel: String = ""
    /** 1 while the shake interaction is on the splash; the controller's loadState, which reportExposure reads */
    var interactType: Int
        get() = loadState
        set(value) { loadState = value }
    var skipAllowed = false
    var templateId: String? = null
    var shakeView: View? = null

    /**
     * Only the first call with a live contentView does anything; later calls see contentView as null and
     * skip the reset, view removal and release(), so repeated destroy() is a no-op.
     */
    fun destroy() {
        val view = contentView
        if (view != null) {
            interactType = 0
            (view.parent as? ViewGroup)?.removeView(view)
            contentView = null
            release()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun bindInteraction() {
        // A finishing or destroyed activity fails with code 1 before the countdown or any binding
        // starts.
        if (activity.isFinishing || activity.isDestroyed) {
            listener?.fail(1, "activity is null or finish")
            return
        }

        // dismissTask holds what startCountdown returned, so a repeated bindInteraction does not
        // start a second countdown.
        if (dismissTask == null) {
            dismissTask = SplashAdSkipHelper.startCountdown(
                skipText,
                mainHandler,
                timeoutMillis,
                InvokeDispatcher(this, 1) as () -> Boolean,
                q_2(this, 4) as () -> Unit,
                TaskDispatcher(this, 7) as () -> Unit,
            )
        }

        // With no container, the interaction binding, SplashViewHelper.bindToActivity and the show report are
        // all skipped, while the countdown above still runs.
        container?.let { view ->
            ad.registerViewForInteraction(view, clickViews, null, object : NativeResponse.AdInteractionListener {
                override fun adActReward(code: Int) {
                }

                override fun adActRewardSuccess() {
                }

                override fun onADExposed() {
                    listener?.adapter?.onAdShow()
                }

                // The SDK's failure code is passed through with an empty message.
                override fun onADExposureFailed(code: Int) {
                    listener?.fail(code, "")
                }

                override fun onADStatusChanged() {

                }

                override fun onAdClick() {
                    // A nonzero interactType marks an interactive click: reportExposure records it and
                    // the report type is 2; otherwise the type is 1.
                    val type = if (interactType != 0) {
                        reportExposure(AdType.SPLASH)
                        2
                    } else 1
                    listener?.apply {
                        val reportEvent = ReportEvent(type, interactType != 0)
                        adapter.onAdClicked(reportEvent)
                    }
                    // After the click is reported, destroy removes the ad view and releases it; a
                    // second destroy does nothing.
                    destroy()
                }

                override fun onAdUnionClick() {


                }

            })
            SplashViewHelper.bindToActivity(activity, view)


            listener?.apply {
                AdLogReporter.report(1000, adapter.codePos, adapter.adPos, AdType.SPLASH, null)
            }
        }
    }

    /**
     * 加载物料
     */
    fun loadMaterials() {
        // Stamps the load start on the slot before either branch, so the recorded time covers
        // material loading.
        adSlot.setStartLoadTime(SystemClock.elapsedRealtime())
        when (materialType) {
            1 -> {
                // With type 1 but no imageView, this block is skipped and the method falls through
                // to the mismatch failure.
                imageView?.let {
                    it.visibility = View.VISIBLE
                    videoView?.visibility = View.GONE
                    coverView?.visibility = View.VISIBLE
                    try {
                        val context = activity
                        // The bitmap is delivered to SplashImageTarget; this branch does not call
                        // bindInteraction itself.
                        Glide.with(context).asBitmap().load(imageUrl).into(SplashImageTarget(this))
                        return
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        listener?.fail(1, "fileMaterials type is not match:$materialType")
                        return
                    }
                }
            }
            2 -> {
                videoView?.let {
                    it.visibility = View.VISIBLE
                    imageView?.visibility = View.GONE
                    coverView?.visibility = View.VISIBLE
                    coverView?.run {
                        // Only a non-null empty preview URL uses the drawable background; a null
                        // URL fails this test and goes to Glide as null.
                        if (materials?.videoPreviewUrl?.isEmpty() == true) {
                            coverView?.setBackgroundResource(R.drawable.pop_tip_bg)

                        } else {
                            Glide.with(this).asBitmap().load(materials?.videoPreviewUrl)
                                .into(SplashBackgroundTarget(this@BaiduHalfSplashView, this))
                        }
                    }
                    // The video is muted and rendered with no progress bar or download frame, and
                    // interaction is bound right after render is called.
                    videoView?.let { videoView ->
                        videoView.setVideoMute(true)
                        videoView.setShowProgress(false)
                        videoView.setUseDownloadFrame(false)
                        videoView.setNativeItem(ad)
                        videoView.setNativeVideoListener(BaiduVideoListener(this, videoView))
                        videoView.render()
                        bindInteraction()
                    }
                    return
                }
            }
        }
        // Reached when materialType is neither 1 nor 2 or its view is null; for example, type 3
        // gives "fileMaterials type is not match:3".
        listener?.fail(1, "fileMaterials type is not match:$materialType")
    }
}
