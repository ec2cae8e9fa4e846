/*
 * Drives a native splash ad: it holds the ad's views, materials and state, and onRenderReady wires
 * them up once rendering ends. That method checks the activity, starts the countdown once,
 * registers the container's click views with the native ad, binds the container, runs any deferred
 * release and then reports success. The countdown is given release and showContent as callbacks.
 * showContent loads the material as an image through Glide or as a video into videoLayout,
 * depending on loadType. release uses the inherited released flag so that its cleanup runs at most
 * once.
 */
package app.splash

import ad.splash.AdShowCallback
import ad.splash.SplashInteractionRenderState
import ad.splash.SplashAdSkipHelper
import adconfig.AdType
import adconfig.DebugConfig
import ad.splash.BaseAdController
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.video.VideoAdCallback
import com.alrato.ks.KsHalfSplashAdapter
import splashrender.SplashRenderListener
import com.homework.fastad.R
import com.bumptech.glide.Glide
import com.homework.alrato.util.AdLogger
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.AdMaterials
import com.homework.fastad.common.model.RenderModel
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.fastad.util.AdLogReporter
import com.kwad.sdk.api.KsNativeAd

internal class SplashAdController(val nativeAd: KsNativeAd?, val renderModel: RenderModel, slot: AdSlot) : BaseAdController<AdSlot>(slot) {
    var fileMaterials: AdMaterials.FileMaterials? = null
    var sourceUrl: String? = null
    var enabled: Boolean = false
    var callback: SplashRenderListener? = null
    var imageView: ImageView? = null
    var videoLayout: BaseVideoPlayLayout? = null
    var previewImage: ImageView? = null
    var adConfig: SplashInteractionRenderState? = null
    /** the interaction of the ad: 2 slide to unlock, 0 none */
    var interactType: Int = 0
    /** 1 when the slide-to-unlock layout shows; the fallback layout shows otherwise ([hasFallbackLayout]) */
    var mode: Int = 0
    var hasFallbackLayout: Boolean = false
    /** the views that take the ad's clicks, with their click kind (2 an interaction view) */
    val viewTags: MutableMap<View, Int> = HashMap()
    var frameAnimation: AnimationDrawable? = null
    /** the fallback hint: the hand view and the animators of its two rings (the first also slides the hand) */
    var animators: Triple<View?, ValueAnimator?, ValueAnimator?>? = null
    /** the hand view and the runnable posted on it that starts the hint */
    var viewActions: Pair<View, Runnable>? = null
    var timeoutTask: Runnable? = null
    lateinit var activity: Activity
    var countdownView: TextView? = null
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Passed as the countdown duration when onRenderReady starts the countdown.
     */
    var timeoutMillis: Int = 5000
    var loadType: Int = 1
    var extraInfo: String = ""
    /** a release asked for before the render finished; it runs once the container is bound */
    var releasePending: Boolean = false

    companion object {
        fun onRenderReady(d: SplashAdController) {
            // A finishing or destroyed activity fails with code 1 before any countdown, click
            // registration or binding happens.
            if (d.activity.isFinishing || d.activity.isDestroyed) {
                d.callback?.onFail(1, "activity is null or finish")
                return
            }
            // The null check starts the countdown only on the first call, so a repeated
            // render-ready call keeps the task already running.
            if (d.timeoutTask == null) {

                d.timeoutTask = SplashAdSkipHelper.startCountdown(
                    d.countdownView,
                    d.mainHandler,
                    d.timeoutMillis,
                    AdShowCallback(d, 8) as () -> Boolean,
                    { d.release() },
                    { d.showContent() })
            }
            d.container?.let {
                // Without a native ad, click registration is skipped, but the container is still
                // bound below.
                val ad = d.nativeAd ?: return@let
                ad.registerViewForInteraction(d.activity, it, d.viewTags, NativeAdInteractionListener(d))
            }
            com.homework.fastad.splash.tool.SplashViewHelper.bindToActivity(d.activity, d.container)
            // The release waits until after binding so it can clean up the views that are now
            // attached.
            if (d.releasePending) d.release()
            d.callback?.let { cb ->
                AdLogReporter.report(1000, cb.outer.codePos, cb.outer.adPos, AdType.FLOW, null)
                if (DebugConfig.isDebug) AdLogger.log(cb.outer.logTag + "onRenderSuccess")
            }
        }
    }

    override fun release() {
        // getAndSet returns the earlier value, so the second and later calls return at once and
        // the cleanup below runs once.
        if (released.getAndSet(true)) return
        loadState = 0
        container?.findViewById<ImageView>(R.id.img_banner)?.setImageResource(0)
        container?.findViewById<View>(R.id.finger_container)?.visibility = View.GONE
        frameAnimation?.stop()
        // After stopping, the frame animation is rewound to its first frame.
        frameAnimation?.selectDrawable(0)
        super.release()
    }

    fun showContent() {
        // The start time is set before either kind of material begins to load.
        adSlot.startLoadTime = SystemClock.elapsedRealtime()
        val image = imageView
        // A missing view for the material type falls through to the failure callback.
        when {
            // loadType 1 is an image and 2 is a video; e.g. loadType 2 with no videoLayout falls
            // to the else branch and fails with "fileMaterials type is not match:2".
            loadType == 1 && image != null -> {
                image.visibility = View.VISIBLE
                videoLayout?.visibility = View.GONE
                previewImage?.visibility = View.VISIBLE
                val activity = activity
                // The bitmap goes to a SplashBitmapTarget built from this controller and 0.
                Glide.with(activity).asBitmap().load(sourceUrl).into(SplashBitmapTarget(this, 0))
            }

            loadType == 2 && videoLayout != null -> {
                imageView?.visibility = View.GONE
                videoLayout?.visibility = View.VISIBLE
                previewImage?.visibility = View.VISIBLE
                videoLayout?.setAdPosData(
                    AdType.SPLASH,
                    adSlot.adCodePos,
                    adSlot.adPos
                )
                videoLayout?.setPreviewImageUrl(fileMaterials?.videoPreviewUrl)
                // The video callback is built from this controller and 2.
                videoLayout?.setSourceUrl(sourceUrl, VideoAdCallback(this, 2))
            }

            else -> {
                callback?.onFail(1, "fileMaterials type is not match:$loadType")
            }
        }
    }

}
