package app.ad.alrato

import com.homework.alrato.util.AdLogger

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import adconfig.AdType
import adconfig.DebugConfig
import ad.splash.BaseAdController
import com.alrato.ks.KsHalfInterstitialAdapter
import adlog.AdErrorLogger
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.AdMaterials
import com.homework.fastad.common.model.RenderModel
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.fastad.util.AdLogReporter
import com.kwad.sdk.api.KsNativeAd
import com.dradenor.parent.R

class HalfInterstitialAdView(
    val ksNativeAd: KsNativeAd?,
    val renderModel: RenderModel,
    slot: AdSlot?
) :
    BaseAdController<AdSlot>(slot!!) {
    //辅助信息
    @JvmField
    var activity: Activity? = null
    @JvmField
    var adListener: AdListener? = null

    var fileMaterials: AdMaterials.FileMaterials? = null

    //Views
    @JvmField
    var dialog: Dialog? = null
    var closeButton: ImageView? = null
    var videoLayout: BaseVideoPlayLayout? = null
    var animation: AnimationDrawable? = null
    /** the views that take the ad's clicks, with their click kind (2 an interaction view) */
    val viewTags: MutableMap<View, Int> = HashMap()
    /** the dialog's view; the close (androidx.room.f case 5) clears it with the dialog */
    @JvmField
    var dialogView: View? = null
    /** the image material's view */
    var imageView: ImageView? = null
    /** 1 while the shake interaction runs; [shakeDisabled] when the ad offers none */
    var shakeState = 0
    var shakeDisabled = false
    /** the ad (its video) has ended; an end before the dialog is up waits in [endPending] */
    var ended = false
    var endPending = false
    /** the seconds left before the close shows */
    var remainTime = 0

    /** What the view tells its adapter: a failed render (as an [AdErrorLogger]) and, through [adapter], the close. */
    abstract class AdListener(@JvmField val adapter: KsHalfInterstitialAdapter) : AdErrorLogger

    /**
     * Guarded by ended so repeat calls stop the animation and notify super only once.
     */
    override fun onAdEnd() {
        //中间态
        if (ended) {
            return
        }
        ended = true
        remainTime = 0

        // Hides the finish button and clears its image once the ad has ended.
        container?.run {
            this.findViewById<ImageView>(R.id.finish_button)?.apply {
                setImageResource(0)
                visibility = View.GONE
            }
        }
        animation?.stop()
        animation?.selectDrawable(0)
        super.onAdEnd()
    }

    override fun release() {
        // getAndSet makes release idempotent: only the first call destroys the player and drops
        // the animation.
        if (released.getAndSet(true)) {
            return
        }
        videoLayout?.destroy()
        animation?.stop()
        animation?.selectDrawable(0)
        animation = null
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun renderDialog() {
        //容错
        activity?.let {
            if (container == null || it.isFinishing) {
                return
            }
            //如果是销毁状态直接终止
            if (it.isDestroyed) {
                return
            }
        }
        //注册交互点击事件
        container?.apply {
            ksNativeAd?.registerViewForInteraction(
                activity,
                this,
                viewTags,
                ViewInteractionListener(this@HalfInterstitialAdView)
            )
        }
        // Crashes if activity or container is null.
        val dialogTemp = Dialog(activity!!)
        dialog = dialogTemp
        dialogTemp.setContentView(container!!)

        // Not cancelable, so back press cannot dismiss the ad; only its own controls close it.
        dialog?.setCancelable(false)

        // Attributes are changed after show() so the window exists and the full-screen size is
        // applied.
        dialog?.show()

        val lp = dialog?.window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        if (lp != null) {
            dialog?.window?.attributes = lp
        }
        // An end that came before the dialog existed is replayed now that the views are on screen.
        if (endPending) {
            onAdEnd()
        }

        //曝光上报
        adListener?.apply {
            AdLogReporter.report(1000, adapter.codePos, adapter.adPos, AdType.INTERSTITIAL, null)
            if (DebugConfig.isDebug) {
                AdLogger.log(adapter.logTag + "onRenderSuccess")
            }
        }
    }

    companion object {
        @JvmStatic
        fun showRenderedDialog(adView: HalfInterstitialAdView) {
            val activity = adView.activity
            // Stops rendering into a finishing or destroyed activity, where showing a dialog would
            // fail.
            if (activity == null || activity.isFinishing) {
                return
            }
            //如果是销毁状态直接终止
            if (activity.isDestroyed) {
                return
            }
            adView.renderDialog()
        }
    }
}
