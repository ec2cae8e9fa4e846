package app.ad.nativead

import android.app.Activity
import com.alrato.ylh.YlhHalfFlowExpressAdapter
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.util.AdLogReporter
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import alrato.degrade.BaseAdRenderer
import adconfig.AdType
import adevent.NativeAdEventHandler

/**
 * Renderer wrapping one unified native ad; subclasses add layout fields and guard release so it
 * runs at most once.
 */
open class NativeAdBase(
    val activity: Activity?,
    ad: NativeUnifiedADData,
    renderModel: RenderModel,
    slot: AdSlot
) : BaseAdRenderer(ad, renderModel, slot) {

    val container2 by lazy {
       NativeAdContainer(activity)
    }
    var mediaView: MediaView? = null
    var adapterHolder: YlhHalfFlowExpressAdapter.RenderCallback? = null

    /**
     * The finally clears mediaView even when destroy throws, so the view reference never outlives
     * this renderer.
     */
    override fun release() {
        try {
            nativeAd.destroy()
        } finally {
            mediaView = null
        }
    }

    fun bindEventListener() {
        // Nothing is wired until a view is bound; the render callback fires only when
        // adapterHolder was set beforehand.
        boundView?.let {
            val listener = NativeAdEventHandler()
            listener.renderer = this
            nativeAd.setNativeAdEventListener(listener)
            adapterHolder?.let { container ->
                val view = getContainer()
                val adapter = container.adapter
                // Reports event 1000 before notifying the show listener and the adapter, so the
                // log precedes the render callbacks.
                AdLogReporter.report(1000, adapter.codePos, adapter.adPos, AdType.FLOW, null)
                adapter.adContext?.onRenderSuccess(adapter.codePos, view)
                adapter.onAdRendered(view)
            }
        }
   }

    fun getContainer(): NativeAdContainer {
        return container2
    }
}
