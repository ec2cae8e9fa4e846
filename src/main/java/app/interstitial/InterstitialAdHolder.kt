package app.interstitial

import ad.splash.BaseAdController
import adconfig.AdType
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.alrato.csj.ErrorCallback
import com.bytedance.sdk.openadsdk.a0_2
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.AdMaterials
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.util.AdLogReporter
import telberix.AdClickStrategy

/** A loaded CSJ half interstitial: the feed ad, its render model and the views of its dialog. */
class InterstitialAdHolder(
    @JvmField val feedAd: a0_2?,
    @JvmField val renderModel: RenderModel,
    slot: AdSlot
) : BaseAdController<AdSlot>(slot) {
    @JvmField
    var activity: Activity? = null
    @JvmField
    var errorCallback: ErrorCallback? = null
    @JvmField
    var fileMaterials: AdMaterials.FileMaterials? = null
    @JvmField
    var adView: ViewGroup? = null
    @JvmField
    var imageView: ImageView? = null
    @JvmField
    var playLayout: BaseVideoPlayLayout? = null
    /** 1 while the shake interaction runs; [interactSkipped] when the ad offers none */
    @JvmField
    var interactType = 0
    @JvmField
    var interactSkipped = false
    @JvmField
    var animationDrawable: AnimationDrawable? = null
    @JvmField
    var dialog: Dialog? = null
    /** the adapter that hears the clicks and the show, and the close */
    @JvmField
    var host: AdMaterial? = null
    @JvmField
    var listener: AdMaterial? = null

    var videoPlayLayout: BaseVideoPlayLayout?
        get() = playLayout
        set(value) {
            playLayout = value
        }

    /** A click while the shake interaction runs counts as that interaction. */
    fun shouldInterceptClick(): Boolean = interactType == 1

    fun interceptClick(adType: AdType) {
        AdClickStrategy.recordOptimizeShake(adSlot.adPos.adId, adSlot.adCodePos, adType, 1)
    }

    /** After a click the shake animation stops. */
    fun afterAdClick() {
        animationDrawable?.stop()
    }

    /** The image (materialType 1) or the video (2) rendered (result 1) or failed (2). */
    fun reportRender(adType: AdType, materialType: Int, result: Int) {
        reportLoadDuration(adType, materialType, result)
    }

    override fun release() {
        if (released.getAndSet(true)) {
            return
        }
        playLayout?.destroy()
        animationDrawable?.stop()
        animationDrawable = null
    }

    companion object {
        /** The material is on screen: the dialog shows the ad view full screen, and the show is told. */
        @JvmStatic
        fun onRenderSuccess(holder: InterstitialAdHolder) {
            val activity = holder.activity
            val view = holder.adView
            if (activity == null || activity.isFinishing || activity.isDestroyed || view == null) {
                return
            }
            val dialog = Dialog(activity)
            holder.dialog = dialog
            dialog.setContentView(view)
            // Only the ad's own close button dismisses it.
            dialog.setCancelable(false)
            dialog.show()
            val lp = dialog.window?.attributes
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            if (lp != null) {
                dialog.window?.attributes = lp
            }
            holder.loadState = 1
            holder.reportExposure(AdType.INTERSTITIAL)
            holder.host?.let {
                AdLogReporter.report(1000, it.`this$0`.codePos, it.`this$0`.adPos, AdType.INTERSTITIAL, null)
            }
        }
    }
}
