/*
 * Renders a Baidu native ad in a linear layout. Later stopView calls are ignored, and the view is
 * removed and forgotten before the base shake fallback runs.
 */
package ads

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.baidu.mobads.sdk.api.NativeResponse
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel

/** 百度原生广告（线性布局） */
class LinearNativeAd(
    activity: Activity?,
    ad: NativeResponse,
    renderModel: RenderModel,
    slot: AdSlot
) : BaiduNativeRenderer(activity, ad, renderModel, slot) {


    /**
     * A null waterfall config counts as type 2, so the value is false.
     */
    val hotAreaHit: Boolean = (renderModel.waterfallConfig?.hotAreaHitType ?: 2) == 1

    override fun logShakeFallback() {
        // Returns without calling super when no view exists.
        val view = nativeView ?: return
        loadState = 0
        (view.parent as? ViewGroup)?.removeView(view)
        nativeView = null
        super.logShakeFallback()
    }

    override fun stopView() {
        // The second and every later call return here.
        if (released.getAndSet(true)) {
            return
        }
        super.stopView()
    }

}
