/*
 * Flow video ad view that adds a video player and a frame animation to KsAdBinder and clears them
 * on reset and release. resetState returns early once resetDone is set; otherwise it zeroes
 * clickCount, blanks and hides one image view, and rewinds the animation before the base reset.
 * release acts at most once and destroys the player.
 */
package ksad

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.kwad.sdk.api.KsNativeAd

/**
 * KS flow video ad view without the extra overlay view of [KsVideoAdView].
 */
class KsPlainAdView(
    activity: Activity?,
    ksAd: KsNativeAd,
    renderModel: RenderModel,
    slot: AdSlot,
) : KsAdBinder(activity, ksAd, renderModel, slot) {

    var videoLayout: BaseVideoPlayLayout? = null
    var animation: AnimationDrawable? = null
    /**
     * Missing config defaults to 2, so hot areas stay off unless hotAreaHitType is exactly 1.
     */
    val hotAreaEnabled: Boolean = (renderModel.waterfallConfig?.hotAreaHitType ?: 2) == 1

    override fun resetState() {
        if (resetDone) return
        resetDone = true
        clickCount = 0
        container?.findViewById<ImageView?>(2131297323)?.apply {
            setImageResource(0)
            visibility = View.GONE
        }
        animation?.stop()
        animation?.selectDrawable(0)
        super.resetState()
    }

    override fun release() {
        // getAndSet makes only the first call do the teardown; later calls return at once.
        if (released.getAndSet(true)) return
        animation?.stop()
        animation?.selectDrawable(0)
        animation = null
        videoLayout?.destroy()
    }
}
