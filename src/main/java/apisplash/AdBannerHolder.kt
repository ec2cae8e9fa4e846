package apisplash

import ad.splash.BaseAdController
import ad.splash.SplashInteractionRenderState
import adconfig.AdType
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import app.motion.AccData
import app.motion.ClickMotion
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.bumptech.glide.Glide
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.AdMaterials
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.common.tool.AdTimerTask
import com.homework.fastad.common.tool.ReportAdnInfo
import com.homework.fastad.common.tool.ShakeDetector
import com.homework.fastad.splash.SplashAdCallback
import com.homework.fastad.splash.tool.SplashViewHelper
import com.homework.fastad.util.AdLogReporter
import exposure.ExposureTracker
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The state of one API splash ad between its load and its release: the loaded render model and
 * slot, and what the render builds on the activity (the chosen material, the interaction with its
 * animation, timer or shake detector, the skip view and the exposure watch). Clicks on the splash
 * go through [handleClick].
 */
class AdBannerHolder(
    @JvmField val renderModel: RenderModel,
    adSlot: AdSlot
) : BaseAdController<AdSlot>(adSlot) {
    /** set once when the splash is torn down */
    @JvmField val destroyed = AtomicBoolean(false)
    lateinit var activity: Activity
    @JvmField var renderFailCallback: ((Int, String) -> Unit)? = null
    @JvmField var fileType: Int = 0
    @JvmField var mainUrl: String? = null
    @JvmField var useIcon: Boolean = false
    @JvmField var templateId: String? = null
    @JvmField var showDuration: Int = 0
    /** 1 slide, 2 shake, 0 none */
    @JvmField var interactionType: Int = 0
    @JvmField var frameAnimation: AnimationDrawable? = null
    @JvmField var timerTask: AdTimerTask? = null
    @JvmField var shakeDetector: ShakeDetector? = null
    @JvmField var exposureTracker: ExposureTracker? = null
    @JvmField var skipView: View? = null
    /** the picture shown while the video material loads */
    @JvmField var previewImage: ImageView? = null
    @JvmField var videoLayout: BaseVideoPlayLayout? = null
    @JvmField var hideRunnable: Runnable? = null
    /** the adapter's splash callback: the VIP ad-free tip ends the splash through it */
    @JvmField var splashCallback: SplashAdCallback? = null
    /** the chosen material file; its video preview shows while a video loads */
    @JvmField var fileMaterial: AdMaterials.FileMaterials? = null
    /** the picture of an image material (the template's main image) */
    @JvmField var primaryImage: ImageView? = null
    /** the surface picture shown over a video material */
    @JvmField var secondaryImage: ImageView? = null
    /** the click hint's runnable with the view it is posted on, so release removes it there */
    @JvmField var pendingPost: Pair<View, Runnable>? = null
    /** the click hint's scale-x and scale-y animators */
    @JvmField var animators: Pair<ValueAnimator?, ValueAnimator?>? = null
    /** the interaction views built over the splash, with their cleanup */
    @JvmField var interactionViews: SplashInteractionRenderState? = null

    /** the splash's root view, the inflated layout; [hideRunnable] is posted on it once it stands */
    val rootView: View
        get() = checkNotNull(container) { "the splash is not rendered" }

    /**
     * Shows the chosen material: an image (file type 1) loads [mainUrl] into the primary image and
     * hides the video; a video (file type 2) plays [mainUrl] in the video layout (its events to [app.ads.video.VideoAdCallback]) with the file's
     * preview picture. Another type, or no view for it, ends the render as a failure.
     */
    fun startVideo() {
        val image = primaryImage
        val video = videoLayout
        when {
            fileType == 1 && image != null -> {
                image.visibility = View.VISIBLE
                video?.visibility = View.GONE
                Glide.with(activity).load(mainUrl).into(image)
            }
            fileType == 2 && video != null -> {
                video.visibility = View.VISIBLE
                video.setAdPosData(AdType.SPLASH, adSlot.adCodePos, adSlot.adPos)
                video.setPreviewImageUrl(fileMaterial?.videoPreviewUrl)
                video.setSourceUrl(mainUrl, app.ads.video.VideoAdCallback(this, 1))
            }
            else -> renderFailCallback?.invoke(1, "fileMaterials type is not match:$fileType")
        }
    }

    /**
     * A click on the splash: [clickArea] and [type] say where and how (touch or the interaction),
     * [motion] or [accData] carry the gesture and [flag] is the click's style (the interaction's
     * style code); the click goes to the ad network's click urls.
     */
    fun handleClick(activity: Activity, clickArea: Int, type: Int, motion: ClickMotion?, accData: AccData? = null, flag: Int = 0) {
        if (destroyed.get() || activity.isFinishing) return
        ReportAdnInfo.INSTANCE.report(
            AdType.SPLASH, renderModel.reportInfo?.click, container, clickArea, type,
            adSlot.adCodePos, motion, accData
        )
    }

    /** [handleClick] with the click style named clickType, as the KS click names it. */
    fun handleClick(activity: Activity, clickArea: Int, type: Int, motion: ClickMotion?, clickType: Int) =
        handleClick(activity, clickArea, type, motion, null, clickType)

    companion object {
        /**
         * The splash's material is shown (the video's first frame, or a cover frame that can't be
         * read): on a live activity the splash view goes onto it and the render is reported as a
         * success (1000); a finishing or destroyed activity fails the render instead.
         */
        @JvmStatic
        fun onRenderReady(holder: AdBannerHolder) {
            val activity = holder.activity
            if (activity.isFinishing || activity.isDestroyed) {
                holder.renderFailCallback?.invoke(1, "activity is null or finish")
                return
            }
            SplashViewHelper.bindToActivity(activity, holder.container)
            AdLogReporter.report(1000, holder.adSlot.adCodePos, holder.adSlot.adPos, AdType.SPLASH, null)
        }

        /** The callers' form of [handleClick]: mask bit 16 leaves accData out, bit 32 flag. */
        @JvmStatic
        fun handleClick(holder: AdBannerHolder, activity: Activity, clickArea: Int, type: Int, motion: ClickMotion?, accData: AccData?, flag: Int, mask: Int) {
            holder.handleClick(
                activity, clickArea, type, motion,
                if (mask and 16 != 0) null else accData,
                if (mask and 32 != 0) 0 else flag
            )
        }
    }
}
