package app.ad.nativead

import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import adconfig.DebugConfig
import adlog.AdErrorLogger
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
    /** the ad's card, inflated by the adapter into [getContainer] */
    var rootView: ViewGroup? = null
    /** the card's text row under the picture */
    var bottomLayout: LinearLayout? = null
    /** where the adapter's render failures go */
    @JvmField
    var errorLogger: AdErrorLogger? = null
    /** 1 when the ad takes shakes */
    var shakeMode = 0
    /** clicks and shakes exclude each other (the slot's click strategy) */
    var enableCtrMutex = false
    var disableShake = false

    /** the page that the card is inflated on */
    val context: Context
        get() = activity ?: DebugConfig.context
    var adapterHolder: YlhHalfFlowExpressAdapter.RenderCallback? = null
    /** set once the renderer is torn down */
    @JvmField val destroyed = AtomicBoolean(false)

    /** Tears the renderer down: the network's ad and its media view. */
    open fun destroy() = release()

    /** The feed's container shows the card: its show is recorded (shake and show frequency). */
    fun onShow() = reportExposure(AdType.FLOW)

    /** The card's material is in: the ad's events are bound and the render is told. */
    fun complete() = bindEventListener()

    /** The material's load (type 1 picture, 2 video; result 1 loaded, 2 failed) as its load-cost report. */
    fun report(adType: AdType, materialType: Int, result: Int) = reportLoadDuration(adType, materialType, result)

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
        rootView?.let {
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
