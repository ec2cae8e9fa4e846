/*
 * Receives the native ad SDK's load result for an ad slot and turns it into adapter state. A load
 * error or an empty list fails the adapter. Otherwise the first ad is stored and its material is
 * rendered into a RenderModel, and the adapter learns the ad loaded only after that render
 * succeeds.
 */
package com.alrato.ks

import com.homework.fastad.util.AdError
import adconfig.DebugConfig
import adrender.RenderCallback
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.alrato.util.AdLogger
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import admodel.AdDisplayMode
import ksad.AdBundle
import material.AdMaterialLoader

class KsHalfFlowExpressLoadListener(val adapter: KsHalfFlowExpressAdapter, val slot: AdSlot) :
    KsLoadManager.NativeAdListener {
    override fun onError(p0: Int, p1: String?) {
        if (DebugConfig.isDebug) {
            AdLogger.log("${adapter.logTag} onError ，$p0$p1")
        }
        adapter.onLoadFailed(AdError.create(p0.toString(), p1))
    }

    override fun onNativeAdLoad(p0: List<KsNativeAd>?) {
        // A null list and an empty list are handled alike: both fail with code "9901" and an empty
        // message.
        if (p0.isNullOrEmpty()) {
            adapter.onLoadFailed(AdError.create("9901", ""))
        } else {
            // Only the first ad is used; any further ads in the list are dropped.
            val nativeAd = p0[0]
            adapter.nativeAd = nativeAd
            val posId = adapter.adHolder?.posId
            AdMaterialLoader.loadMaterial(slot, nativeAd, posId, object : RenderCallback {
                override fun onRenderSuccess(renderModel: RenderModel) {
                    adapter.adBundle =
                        AdBundle(
                            adapter.nativeAd, renderModel, slot
                        )

                    // A null adHolder gives a null mode, which leaves isDoubleExpress false.
                    val displayMode = adapter.adHolder?.displayMode
                    adapter.codePos.isDoubleExpress =
                        displayMode == AdDisplayMode.DOUBLE_MAIN
                                || displayMode == AdDisplayMode.DOUBLE_SUB

                    adapter.onAdLoaded()
                }

                override fun onRenderFail(code: Int, errorMsg: String?) {
                    adapter.onLoadFailed(AdError.create(code.toString(), errorMsg))
                }
            })
        }
    }
}
