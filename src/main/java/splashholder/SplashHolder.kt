package splashholder

import ad.splash.BaseAdController
import ad.splash.SplashInteractionRenderState
import adconfig.AdType
import adrender.AdErrorLogger
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.adcontainer.SplashAdBase
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.a0_2
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.AdMaterials
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.splash.tool.SplashViewHelper

/**
 * The CSJ half splash's shown ad: the feed ad that loaded, its render model and slot, the views
 * that render puts up and what release tears down; its close (q_2 kind 7) tells the splash
 * adapter's callback that the ad was dismissed.
 */
class SplashHolder(
    adapter: SplashAdBase?,
    @JvmField val feedAd: a0_2?,
    @JvmField val renderModel: RenderModel,
    slot: AdSlot
) : BaseAdController<AdSlot>(slot) {
    @JvmField var adapterRef: AdapterRef? = adapter?.let { AdapterRef(it) }

    class AdapterRef(@JvmField val adapter: SplashAdBase)

    /** set once when the holder is torn down; later releases do nothing */
    val cancelled get() = released
    var errorCallback: AdErrorLogger? = null
    lateinit var activity: Activity
    var adView: ViewGroup?
        get() = container
        set(value) { container = value }
    var fileMaterial: AdMaterials.FileMaterials? = null
    /** 1 picture, 2 video */
    var fileType: Int = 1
    var mainUrl: String? = null
    var useIcon: Boolean = false
    var templateId: String = ""
    var showDuration: Long = 5000L
    /** 2 when the shake layout shows */
    var interactType: Int = 0
    var shakeFlag: Int = 0
    var isTipMode: Boolean = false
    var animationDrawable: AnimationDrawable? = null
    /** the view and the countdown posted on it */
    var pendingSkipCountdown: Pair<View, Runnable>? = null
    var animators: Pair<ValueAnimator?, ValueAnimator?>? = null
    var skipView: TextView? = null
    var interactionViews: SplashInteractionRenderState? = null
    var primaryImage: ImageView? = null
    var secondaryImage: ImageView? = null
    var videoLayout: BaseVideoPlayLayout? = null
    var timeoutRunnable: Runnable? = null
    val handlerView: Handler = Handler(Looper.getMainLooper())

    /** Puts the picture or the video in its view, binds the ad view to the page and tells the adapter it shows. */
    fun startPlayback() {
        val image = primaryImage
        when {
            fileType == 1 && image != null -> {
                image.visibility = View.VISIBLE
                videoLayout?.visibility = View.GONE
                secondaryImage?.visibility = View.VISIBLE
                Glide.with(activity).load(mainUrl).into(image)
            }
            fileType == 2 && videoLayout != null -> {
                image?.visibility = View.GONE
                videoLayout?.visibility = View.VISIBLE
                secondaryImage?.visibility = View.VISIBLE
                videoLayout?.setAdPosData(AdType.SPLASH, adSlot.adCodePos, adSlot.adPos)
                videoLayout?.setPreviewImageUrl(fileMaterial?.videoPreviewUrl)
                videoLayout?.setSourceUrl(mainUrl, null)
            }
            else -> {
                errorCallback?.onFail(1, "fileMaterials type is not match:$fileType")
                return
            }
        }
        loadState = 1
        SplashViewHelper.bindToActivity(activity, adView)
        adapterRef?.adapter?.onAdShow()
    }
}
