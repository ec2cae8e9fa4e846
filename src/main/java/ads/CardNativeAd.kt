/*
 * Renders a Baidu native ad in a card layout. Repeated stopView calls after the first do nothing,
 * and the shake fallback first detaches and forgets the current view before the base fallback
 * runs.
 */
package ads

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.baidu.mobads.sdk.api.NativeResponse
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel

/** 百度原生广告（卡片布局） */
class CardNativeAd(
    activity: Activity?,
    ad: NativeResponse,
    renderModel: RenderModel,
    slot: AdSlot
) : BaiduNativeRenderer(activity, ad, renderModel, slot) {

    var flagQ: Int = 0
    var sizeR: Int = 0
    var sizeS: Int = 0
    var sizeT: Int = 0
    var cardView: CardView? = null

    /**
     * True only when the waterfall config's hot area type is 1; a missing config falls back to 2
     * and gives false.
     */
    val hotAreaHit: Boolean = (renderModel.waterfallConfig?.hotAreaHitType ?: 2) == 1

    override fun logShakeFallback() {
        // With no view, the method returns and the base fallback is skipped too; otherwise the
        // view leaves its parent and the reference is cleared before super runs.
        val view = nativeView ?: return
        loadState = 0
        (view.parent as? ViewGroup)?.removeView(view)
        nativeView = null
        super.logShakeFallback()
    }

    override fun stopView() {
        // getAndSet lets only the first call reach the base stopView.
        if (released.getAndSet(true)) {
            return
        }
        super.stopView()
    }

}
