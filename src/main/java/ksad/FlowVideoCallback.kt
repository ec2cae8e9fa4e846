package ksad

import adconfig.AdType
import android.widget.ImageView
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.alrato.common.player.PlayerCallback
import com.homework.fastad.common.tool.ImageLoadUtil

/**
 * Video player callback of [KsFlowVideoAdView]: reports KS play start/end, shows the current
 * frame in [frameView], registers interactions once prepared and reports render failures.
 */
class FlowVideoCallback(
    private val frameView: ImageView,
    private val slot: BaseVideoPlayLayout,
    private val binder: KsFlowVideoAdView
) : PlayerCallback {

    override fun onVideoPlayEnd() {
        binder.ksAd.reportAdVideoPlayEnd()
    }

    override fun onVideoPlayStart() {
        binder.ksAd.reportAdVideoPlayStart()
    }

    override fun onBufferUpdate(extra: Int, what: Int) {}

    /**
     * Interaction is registered only after the player is prepared, so render success always
     * follows a successful prepare; event (2, 1) marks that.
     */
    override fun onPrepared() {
        binder.reportEvent(AdType.FLOW, 2, 1)
        binder.registerInteraction()
    }

    override fun onSeek(extra: Int) {}

    override fun onPlayStop() {}

    /**
     * The adapter hears the failure first, then event (2, 2) is reported. Interaction is not
     * registered on this path.
     */
    override fun onError(state: Int, extra: Int, what: Int, message: String?) {
        binder.adapterListener?.reportRenderFail(extra, message)
        binder.reportEvent(AdType.FLOW, 2, 2)
    }

    /**
     * The frame comes from the player layout and may be null before any frame exists.
     */
    override fun showFrame() {
        ImageLoadUtil.showBitmap(frameView, slot.getFrameBitmap())
    }
}
