/*
 * Video form of the native ad card: it adds a content row, a compact flag and a hot-area switch,
 * and lets only the first release reach the base teardown.
 */
package app.ad.nativead

import android.app.Activity
import android.widget.LinearLayout
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.qq.e.ads.nativ.NativeUnifiedADData

class VideoAdHolder(
    activity: Activity?,
    ad: NativeUnifiedADData,
    renderModel: RenderModel,
    slot: AdSlot
) : NativeAdBase(activity, ad, renderModel, slot) {

    var contentLayout: LinearLayout? = null
    /** the card's compact (bottom-row) form, whose whole card takes clicks */
    var compactMode = false
    /**
     * True only for hit type 1; a missing config falls back to 2, which gives false.
     */
    val hotAreaEnabled = (renderModel.waterfallConfig?.hotAreaHitType ?: 2) == 1

    override fun release() {
        if (released.getAndSet(true)) {
            return
        }
        super.release()
    }
}
