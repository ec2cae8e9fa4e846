package ksad

import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.kwad.sdk.api.KsNativeAd

/**
 * KS ad bundle — the loaded KS ad + model + slot + rendered view.
 */
class AdBundle(
    val ksAd: KsNativeAd?,
    val renderModel: RenderModel,
    val adSlot: AdSlot
) {
    /**
     * The rendered view (KsAdBinder) for this ad.
     */
    var adView: KsAdBinder? = null
}
