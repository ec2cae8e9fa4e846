package ksad

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.kwad.sdk.api.KsNativeAd

/**
 * KS feed ad view of the double-card layout: the card's width sizes its picture and shake icon;
 * a reset hides the shake views, a release stops the animation and the player once.
 */
class DoubleExpressAdController(
    activity: Activity?,
    ksAd: KsNativeAd,
    renderModel: RenderModel,
    slot: AdSlot,
) : KsAdBinder(activity, ksAd, renderModel, slot) {

    var cardWidth: Int = 0
    var videoLayout: BaseVideoPlayLayout? = null
    var animation: AnimationDrawable? = null

    override fun resetState() {
        if (resetDone) return
        resetDone = true
        clickCount = 0
        container?.findViewById<android.view.View?>(2131297324)?.visibility = android.view.View.GONE
        container?.findViewById<android.widget.ImageView?>(2131297323)?.apply {
            setImageResource(0)
            visibility = android.view.View.GONE
        }
        animation?.stop()
        animation?.selectDrawable(0)
        super.resetState()
    }

    override fun release() {
        if (released.getAndSet(true)) return
        animation?.stop()
        animation?.selectDrawable(0)
        animation = null
        videoLayout?.destroy()
    }
}
