/*
 * Shows a Baidu native interstitial ad in a full-screen dialog that cannot be cancelled, once its
 * image or video material is ready. The caller first sets activity, adapterListener and the other
 * public fields. onMaterialReady records the load time, sets loadState to 1 and calls
 * showInterstitial. showInterstitial registers the container for SDK interaction events before it
 * builds the dialog. Exposure, click and exposure-failure events go to adapterListener, and a
 * click also removes the shake content view through logShakeFallback.
 */
package app.ad.view2

import ad.render.BaiduNativeAdRender
import adconfig.AdType
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import auction.ReportEvent
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.XNativeView
import com.alrato.baidu.RenderErrorReporter
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.AdMaterials
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.util.AdLogReporter

class InterstitialDialogView(
    nativeResponse: NativeResponse,
    renderModel: RenderModel,
    adSlot: AdSlot
) : BaiduNativeAdRender(nativeResponse, renderModel, adSlot) {
    var activity: Activity? = null
    var materials: AdMaterials.FileMaterials? = null
    var adapterListener: RenderErrorReporter? = null
    var nativeView: XNativeView? = null
    var dialog: Dialog? = null
    var imageView: ImageView? = null
    var isMute = false
    /** 1 while the SDK's shake view shows on the ad, 0 once it is dismissed */
    var shakeMode = 0
    var shakeView: View? = null

    /** The image (1) or video (2) material is in place: the render succeeded and the dialog shows. */
    fun onMaterialReady(materialType: Int) {
        reportLoadDuration(AdType.INTERSTITIAL, materialType, 1)
        loadState = 1
        showInterstitial()
    }

    fun onVideoRendered() = onMaterialReady(2)

    override fun logShakeFallback() {
        // Does nothing when no content view is attached; otherwise it resets loadState to 0 and
        // detaches the view from its parent before the base class runs.
        val view = contentView ?: return
        loadState = 0
        (view.parent as? ViewGroup)?.removeView(view)
        contentView = null
        super.logShakeFallback()
    }

    fun showInterstitial() {
        val activity = activity ?: return
        val container = container ?: return
        // Returns without showing anything when activity or container is missing, or when the
        // activity is finishing or destroyed, so no dialog is built on a dead window.
        if (activity.isFinishing || activity.isDestroyed) return
        ad.registerViewForInteraction(container, clickViews, null, object : NativeResponse.AdInteractionListener {
            override fun onADExposed() {
                adapterListener?.let { it.adapter.onAdExposed() }
            }
            override fun onAdClick() {
                // A click while isReady also reports exposure and gets type 2; otherwise it gets
                // type 1.
                val clickType = if (isReady) {
                    reportExposure(AdType.INTERSTITIAL)
                    2
                } else {
                    1
                }
                adapterListener?.let { it.adapter.onAdClicked(ReportEvent(clickType, isReady)) }
                logShakeFallback()
            }
            override fun onADExposureFailed(code: Int) {
                adapterListener?.reportError(code, "")
            }
            override fun onAdUnionClick() {}
            override fun onADStatusChanged() {}
            override fun adActRewardSuccess() {}
            override fun adActReward(status: Int) {}
        })
        dialog = Dialog(activity).also {
            it.setContentView(container)
            it.setCancelable(false)
            it.show()
        }
        // The window attributes are read after show(), widened to match the parent in both
        // directions and written back, so the dialog fills the screen over a transparent
        // background.
        val params = dialog?.window?.attributes
        params?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.MATCH_PARENT
        }
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        params?.let {
            dialog?.window?.attributes = it
        }
        adapterListener?.let { listener ->
            listener.adapter.run {
                AdLogReporter.report(1000, codePos, adPos, AdType.INTERSTITIAL, null)
            }
        }
    }
}
