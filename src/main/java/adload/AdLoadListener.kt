package adload

import com.homework.fastad.common.model.RenderModel
import com.qq.e.ads.nativ.NativeUnifiedADData

/** One YLH feed load as the adapter hears it: the loaded ad, then its render model, or a failure. */
interface AdLoadListener {
    fun onAdLoaded(ad: NativeUnifiedADData)

    fun onAdRendered(ad: NativeUnifiedADData, model: RenderModel)

    fun onError(code: Int, msg: String?)
}
