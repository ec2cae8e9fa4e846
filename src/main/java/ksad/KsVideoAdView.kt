/*
 * Flow video ad view that, like KsPlainAdView, extends KsAdBinder with a video player and a frame
 * animation. resetState acts only while resetDone is false: it hides two views found in the
 * container, clears one image, and stops and rewinds the animation before calling the base reset.
 * release runs its teardown once and destroys the player.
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
 * KS flow video ad view. On reset it hides its overlay views and stops the animation;
 * on release it also destroys the video player.
 */
class KsVideoAdView(
    activity: Activity?,
    ksAd: KsNativeAd,
    renderModel: RenderModel,
    slot: AdSlot,
) : KsAdBinder(activity, ksAd, renderModel, slot) {

    var frameCount: Int = 0
    var frameIndex: Int = 0
    var animationRes: Int = 0
    var retryCount: Int = 0
    var videoLayout: BaseVideoPlayLayout? = null
    var animation: AnimationDrawable? = null
    /**
     * With no waterfall config the value is 2, so hotAreaEnabled is false; only hotAreaHitType 1
     * turns it on.
     */
    val hotAreaEnabled: Boolean = (renderModel.waterfallConfig?.hotAreaHitType ?: 2) == 1

    override fun resetState() {
        if (resetDone) return
        // The flag is set before the work, so a repeated call returns at once.
        resetDone = true
        clickCount = 0
        container?.findViewById<View?>(2131297324)?.visibility = View.GONE
        container?.findViewById<ImageView?>(2131297323)?.apply {
            setImageResource(0)
            visibility = View.GONE
        }
        val anim = animation
        anim?.stop()
        animation?.selectDrawable(0)
        super.resetState()
    }

    override fun release() {
        // getAndSet returns the old value, so a second release sees true and skips destroying the
        // player again.
        if (released.getAndSet(true)) return
        animation?.stop()
        animation?.selectDrawable(0)
        animation = null
        videoLayout?.destroy()
    }
}
