package ksad

import adbase.AdViewBase
import adconfig.AdType
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import auction.ReportEvent
import com.alrato.ks.KsHalfFlowRenderFailListener
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.kwad.sdk.api.KsNativeAd

/**
 * Binds a [KsNativeAd] to the container view and forwards its click, show and render
 * events to [renderListener].
 */
open class KsAdBinder(
    val activity: Activity?,
    val ksAd: KsNativeAd,
    val renderModel: RenderModel,
    slot: AdSlot,
) : AdViewBase(slot) {

    /** Listener of the owning adapter; receives click, show and render callbacks. */
    var renderListener: KsHalfFlowRenderFailListener? = null

    /**
     * Registers the container for click/show events and reports the render success.
     */
    fun registerInteraction() {
        // Without a container, nothing is registered and no render success is reported.
        val container = container ?: return
        ksAd.registerViewForInteraction(activity, container, containerHost, object : KsNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                // An interactive view logs the click and reports type 2; otherwise type 1.
                // isInteractive is read again after logClick for the click info.
                val clickType = if (isInteractive()) {
                    logClick(AdType.FLOW)
                    2
                } else {
                    1
                }
                renderListener?.onAdClick(ReportEvent(clickType, isInteractive()))
                // State is reset after every click so the next interaction starts clean.
                resetState()
            }

            override fun onAdShow(ad: KsNativeAd?) {
                renderListener?.onAdShow()
            }

            override fun handleDownloadDialog(listener: DialogInterface.OnClickListener?): Boolean = true
            override fun onDownloadTipsDialogShow() {}
            override fun onDownloadTipsDialogDismiss() {}
        })
        // A cancel that was requested before registration is applied now, before render success is
        // reported.
        if (cancelPending) resetState()
        renderListener?.onRenderSuccess(container)
    }

    override fun release() {
        throw NullPointerException()
    }
}
