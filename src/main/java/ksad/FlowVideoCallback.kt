package ksad

import adconfig.AdType
import android.widget.ImageView
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.alrato.common.player.PlayerCallback
import com.homework.fastad.common.tool.ImageUtils

/**
 * Video player callback of [DoubleExpressAdController]: reports KS play start/end, shows the current
 * frame in [frameView], registers interactions once prepared and reports render failures.
 */
class FlowVideoCallback(
    private val frameView: ImageView?,
    private val slot: BaseVideoPlayLayout,
    private val binder: DoubleExpressAdController
) : PlayerCallback {

    override fun onVideoPlayEnd() {
        binder.ksAd.reportAdVideoPlayEnd()
    }

    override fun onVideoPlayStart() {
        binder.ksAd.reportAdVideoPlayStart()
    }

    override fun onVideoProgress(extra: Int, what: Int) {}

    /**
     * Interaction is registered only once the player renders its first frame (BaseVideoPlayLayout
     * tells it as onVideoPause), so render success always follows it; event (2, 1) marks that.
     */
    override fun onVideoPause() {
        binder.reportLoadDuration(AdType.FLOW, 2, 1)
        binder.registerInteraction()
    }

    override fun onVideoBuffer(extra: Int) {}

    override fun onVideoStop() {}

    /**
     * The adapter hears the failure first, then event (2, 2) is reported. Interaction is not
     * registered on this path.
     */
    override fun onVideoError(state: Int, extra: Int, what: Int, message: String?) {
        binder.renderListener?.onRenderFail(extra, message)
        binder.reportLoadDuration(AdType.FLOW, 2, 2)
    }

    /**
     * The frame comes from the player layout and may be null before any frame exists.
     */
    override fun onVideoResume() {
        ImageUtils.setBitmap(frameView, slot.frameBitmap)
    }
}
