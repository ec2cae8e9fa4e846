/*
 * Pairs a native ad object with its render model and an optional slot. The two constructors accept
 * only a NativeResponse or a NativeUnifiedADData, so readers of the ad field, which is typed Any,
 * must check its type before using it.
 */
package ads

import ad.splash.BaseAdController
import com.baidu.mobads.sdk.api.NativeResponse
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.qq.e.ads.nativ.NativeUnifiedADData

class AdWrapper {

    /**
     * Starts as null and is set by callers after construction.
     */
    var adCallback: BaseAdController<*>? = null

    val ad: Any
    val renderModel: RenderModel
    val adSlot: AdSlot?

    constructor(
        ad: NativeResponse,
        renderModel: RenderModel,
        adSlot: AdSlot?
    ) {
        this.ad = ad
        this.renderModel = renderModel
        this.adSlot = adSlot
    }

    constructor(
        ad: NativeUnifiedADData,
        renderModel: RenderModel,
        adSlot: AdSlot?
    ) {
        this.ad = ad
        this.renderModel = renderModel
        this.adSlot = adSlot
    }

}
