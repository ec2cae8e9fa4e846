package adload

import adconfig.DebugConfig
import adrender.RenderCallback
import android.app.Activity
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.util.InitCallback
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import material.AdMaterialLoader

/**
 * One YLH feed load, run once the SDK is started: the SDK's loader asks for one ad on the code
 * position; the loaded ad goes to the listener, then its render model read from its material.
 * A failed SDK start is 9916, no ad the SDK's code, an empty answer 9901.
 */
class YlhLoadRequest(
    /** the slot shows the compact card form */
    @JvmField val compactMode: Boolean,
    private val activity: Activity?,
    private val slot: AdSlot,
    private val listener: AdLoadListener,
    private val posId: String?
) : InitCallback {
    override fun success() {
        val context = activity ?: DebugConfig.context
        NativeUnifiedAD(context, slot.adCodePos.codePosId, object : NativeADUnifiedListener {
            override fun onADLoaded(ads: List<NativeUnifiedADData>?) {
                val ad = ads?.firstOrNull()
                if (ad == null) {
                    listener.onError(9901, "no ad")
                    return
                }
                listener.onAdLoaded(ad)
                AdMaterialLoader.loadMaterial(slot, ad, posId, object : RenderCallback {
                    override fun onRenderSuccess(renderModel: RenderModel) = listener.onAdRendered(ad, renderModel)

                    override fun onRenderFail(code: Int, msg: String?) = listener.onError(code, msg)
                })
            }

            override fun onNoAD(error: AdError?) {
                listener.onError(error?.errorCode ?: 9901, error?.errorMsg)
            }
        }).loadData(1)
    }

    override fun onError(i: Int, str: String?) {
        listener.onError(9916, str)
    }
}
