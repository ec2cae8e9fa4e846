package feedad

import app.interstitial.AdMaterial
import app.interstitial.InterstitialAdHolder
import com.alrato.csj.CsjHalfInterstitialAdapter
import com.alrato.csj.half.open.CsjAdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.a0_2
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.util.AdError

/** The CSJ half interstitial's feed ad load: the first ad becomes the adapter's holder. */
class AdViewCallbacks(
    private val adapter: CsjHalfInterstitialAdapter,
    private val adSlot: CsjAdSlot
) : TTAdNative.FeedAdListener {
    override fun onError(code: Int, message: String?) {
        adapter.notifyFail(AdError.create(code.toString(), message))
    }

    override fun onFeedAdLoad(ads: List<a0_2>?) {
        val ad = ads?.firstOrNull()
        if (ad == null) {
            adapter.notifyFail(AdError.create("9915", "ads is empty"))
            return
        }
        val holder = InterstitialAdHolder(ad, RenderModel(), adSlot)
        val host = AdMaterial(adapter)
        holder.host = host
        holder.listener = host
        adapter.nativeAdLoader = ad
        adapter.renderer = holder
        adapter.onAdLoaded()
    }
}
