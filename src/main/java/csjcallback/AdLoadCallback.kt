package csjcallback

import adrender.RenderCallback
import com.alrato.csj.CsjHalfSplashAdapter
import com.alrato.csj.half.open.CsjAdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.a0_2
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.util.AdError
import material.AdMaterialLoader
import splashholder.SplashHolder

/**
 * The CSJ half splash's feed load: the first ad is read into a render model and kept on the
 * adapter as its holder, then the adapter is loaded; no ad or an unreadable one fails the load.
 */
class AdLoadCallback(
    private val adapter: CsjHalfSplashAdapter,
    private val slot: CsjAdSlot
) : TTAdNative.FeedAdListener {
    override fun onError(code: Int, message: String?) {
        adapter.onLoadFailed(AdError.create(code.toString(), message))
    }

    override fun onFeedAdLoad(ads: List<a0_2>?) {
        val ad = ads?.firstOrNull()
        if (ad == null) {
            adapter.onLoadFailed(AdError.create("9901", ""))
            return
        }
        adapter.adNative = ad
        AdMaterialLoader.loadMaterial(slot, ad, slot.adCodePos.codePosId, object : RenderCallback {
            override fun onRenderSuccess(renderModel: RenderModel) {
                adapter.viewHolder = SplashHolder(adapter, ad, renderModel, slot)
                adapter.onAdLoaded()
            }

            override fun onRenderFail(code: Int, msg: String?) {
                adapter.onLoadFailed(AdError.create(code.toString(), msg))
            }
        })
    }
}
