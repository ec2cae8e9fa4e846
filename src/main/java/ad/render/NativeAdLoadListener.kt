package ad.render

import com.baidu.mobads.sdk.api.NativeResponse
import com.homework.fastad.common.model.RenderModel

/** The result of a [BaiduNativeRequest]: one loaded native ad with its render model, or an error. */
interface NativeAdLoadListener {
    fun onLoaded(adData: NativeResponse, adModel: RenderModel)

    fun onError(code: Int, message: String?)
}
