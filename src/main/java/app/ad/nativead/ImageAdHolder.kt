package app.ad.nativead

import android.app.Activity
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.qq.e.ads.nativ.NativeUnifiedADData

/**
 * Holder for image-style native ads; card, content layout and paddings are filled in by whoever
 * lays out the ad.
 */
class ImageAdHolder(
    activity: Activity?,
    ad: NativeUnifiedADData,
    renderModel: RenderModel,
    slot: AdSlot
) : NativeAdBase(activity, ad, renderModel, slot) {

    var cardView: CardView? = null
    var contentLayout: LinearLayout? = null
    /**
     * A missing waterfall config falls back to 2, so hot areas are on only when hotAreaHitType is
     * exactly 1.
     */
    val hotAreaEnabled = (renderModel.waterfallConfig?.hotAreaHitType ?: 2) == 1
    /** the card's size (px) from the layout */
    var width = 0
    var height = 0
    /** the download button's width, measured before the picture is sized */
    var buttonWidth = 0
    var imageHeight = 0
    /** the whole card takes clicks, not only its text row */
    var useRootView = false
    var paddingLeft = 0
    var paddingRight = 0
    var paddingTop = 0
    var paddingBottom = 0

    override fun release() {
        // getAndSet makes a second release a no-op, so destroy reaches the ad only once even
        // across threads.
        if (released.getAndSet(true)) {
            return
        }
        super.release()
    }
}
