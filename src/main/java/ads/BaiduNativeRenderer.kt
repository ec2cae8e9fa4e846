package ads

import android.app.Activity
import adconfig.AdType
import ad.render.BaiduNativeAdRender
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.XNativeView
import com.alrato.baidu.BDHalfFlowExpressAdapter
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.util.AdLogReporter

/**
 * Renders a Baidu native ad and optionally reports its rendering to a half-flow express listener.
 */
open class BaiduNativeRenderer(
    val activity: Activity?,
    ad: NativeResponse,
    renderModel: RenderModel,
    slot: AdSlot,
) : BaiduNativeAdRender(ad, renderModel, slot) {

    var nativeView: XNativeView? = null
        set(value) {
            field = value
        }

    var flowListener: BDHalfFlowExpressAdapter.ExpressListener? = null

    /**
     * The finally block clears nativeView even when stop throws, so a later call won't stop the
     * same view twice.
     */
    open fun stopView() {
        try {
            nativeView?.stop()
        } finally {
            nativeView = null
        }
    }

    /**
     * Does nothing until contentView exists. Registration happens first; then, if a flow listener
     * is set, the render is logged with code 1000, the adapter's ad context (when present) gets
     * onRenderSuccess with the code position, and finally the adapter gets onAdRendered.
     */
    fun bindInteraction() {
        contentView?.also { adView ->
            val listener = AdInteractionHandler(this)
            this.ad.registerViewForInteraction(adView, clickViews, null, listener)

            flowListener?.also { item ->
                val ad = item.adapter
                AdLogReporter.report(1000, ad.codePos, ad.adPos, AdType.FLOW, null)
                val flowAd = ad.adContext
                if (flowAd != null) {
                    flowAd.onRenderSuccess(item.adapter.codePos, adView)
                }

                ad.onAdRendered(adView)
            }
        }
    }

}
