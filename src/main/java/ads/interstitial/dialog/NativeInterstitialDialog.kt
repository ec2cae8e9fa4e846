/*
 * Shows a native ad as a full-screen dialog over an activity that the user cannot cancel. The
 * caller sets activity, and optionally listener, then calls showDialog. showDialog routes the ad's
 * click, error and exposure events to this object's handlers, creates the Dialog and keeps it in
 * the dialog field. The dialog's content is adContainer, which is built lazily the first time it
 * is read, so activity must already be set by then.
 */
package ads.interstitial.dialog

import adconfig.AdType
import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.alrato.ylh.R
import com.alrato.ylh.YlhHalfInterstitialAdapter
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.AdMaterials
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.util.AdLogReporter
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import alrato.degrade.BaseAdRenderer
import app.ads.video.VideoAdCallback

class NativeInterstitialDialog(
    ad: NativeUnifiedADData,
    renderModel: RenderModel,
    slot: AdSlot
) : BaseAdRenderer(ad, renderModel, slot) {

    /**
     * The container is built once, on the first read of value in showDialog's setContentView.
     * Later reads return that same container, even if activity has changed since.
     */
    @JvmField
    val adContainer = lazy {
        NativeAdContainer(activity).apply {
            addView(
                this@NativeInterstitialDialog.layoutInflater.inflate(
                    R.layout.gdt_native_interstitial, this, false
                )
            )
            // Nothing is rendered here for video ads. For every other type, the materials are
            // drawn into imageView and mediaView, and the inflated layout's ad_content view is
            // handed to ContentLayoutLoader.
            if (renderModel.adType != AdType.VIDEO) {
                renderModel.render(
                    materials, imageView, mediaView,
                    ContentLayoutLoader(
                        findViewById(R.id.ad_content),
                        renderModel, slot
                    )
                )
            }
            // This runs for every ad type, after the inflated layout has been added to the
            // container.
            clickRegister.registerClickableView()
        }
    }
    @JvmField
    var imageView: ImageView? = null
    @JvmField
    var mediaView: MediaView? = null
    @JvmField
    var dialog: Dialog? = null
    @JvmField
    var activity: Activity? = null
    @JvmField
    var listener: YlhHalfInterstitialAdapter.AdListener? = null
    @JvmField
    var materials: AdMaterials.FileMaterials? = null
    /** the dialog's content that the adapter inflates into [adContainer] */
    @JvmField
    var adView: ViewGroup? = null
    /** 1 when the ad's own interaction (the shake) is shown */
    @JvmField
    var interactMode: Int = 0
    /** the default interaction: the shake is stopped (degrade) once the ad is exposed */
    @JvmField
    var useDefaultInteract: Boolean = false

    /**
     * The inflater is looked up from activity on each access, so it needs a non-null activity.
     */
    val layoutInflater: LayoutInflater
        get() = LayoutInflater.from(activity)

    /** The ad's click, error and exposure, handled as the interstitial's event listener ([VideoAdCallback]) takes them. */
    fun onAdClick() = VideoAdCallback(this, 0).onADClicked()

    /**
     * Like onAdClick, each call builds a new VideoAdCallback around this instance rather than
     * reusing one.
     */
    fun onAdError(error: AdError?) = VideoAdCallback(this, 0).onADError(error)

    fun onAdExpose() = VideoAdCallback(this, 0).onADExposed()

    companion object {
        @JvmStatic
        fun showDialog(interstitial: NativeInterstitialDialog) {
            // Nothing happens, not even hooking the event listener, when activity or renderModel
            // is null or the activity is finishing or destroyed.
            val activity = interstitial.activity
            if (activity != null &&
                interstitial.renderModel != null &&
                !(activity.isFinishing || activity.isDestroyed)
            ) {
                interstitial.nativeAd.setNativeAdEventListener(object : NativeADEventListener {
                    override fun onADClicked() = interstitial.onAdClick()
                    override fun onADError(error: AdError?) = interstitial.onAdError(error)
                    override fun onADExposed() = interstitial.onAdExpose()
                    // Status changes are ignored; only click, error and exposure are forwarded.
                    override fun onADStatusChanged() {
                    }
                })
                Dialog(interstitial.activity!!).also { interstitial.dialog = it }.apply {
                    // Reading value here is what first builds the container, which inflates the
                    // layout and renders the materials.
                    setContentView(interstitial.adContainer.value)
                    // Back presses do not dismiss the dialog.
                    setCancelable(false)
                    show()
                    // The window size is changed after show(), and the edited params are assigned
                    // back so the window applies the full-screen width and height.
                    val params = window?.attributes
                    params?.width = WindowManager.LayoutParams.MATCH_PARENT
                    params?.height = WindowManager.LayoutParams.MATCH_PARENT
                    // This removes the dialog's default background, so only the inflated layout
                    // draws.
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    if (params != null) {
                        window?.attributes = params
                    }
                    // The report is sent only when a listener is set; its codePos and adPos come
                    // from the listener's bidder.
                    interstitial.listener?.run {
                        bidder.run {
                            AdLogReporter.report(1000, codePos, adPos, AdType.INTERSTITIAL, null)
                        }
                    }
                }
            }
        }
    }
}
