package ad.render

import ad.splash.BaseAdController
import adconfig.DebugConfig
import android.view.View
import com.baidu.mobads.sdk.api.NativeResponse
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.alrato.util.AdLogger

/**
 * @desc 百度广告渲染
 */
open class BaiduNativeAdRender(
    val ad: NativeResponse, val renderModel: RenderModel,
    adSlot: AdSlot
) : BaseAdController<AdSlot>(adSlot) {

    var contentView: View? = null
    var downgraded = false

    /**
     * Writes a debug-only error log naming the ad id and code position id; it does nothing when
     * DebugConfig.isDebug is false.
     */
    open fun logShakeFallback() {
        if (DebugConfig.isDebug) {
            adSlot.run {
                AdLogger.error("BD 降级摇一摇${adPos.adId} :${adCodePos.codePosId}")
            }
        }
    }
}
