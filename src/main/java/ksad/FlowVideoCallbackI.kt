package ksad

import adconfig.AdType
import android.widget.ImageView
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.alrato.common.player.PlayerCallback
import com.homework.fastad.common.tool.ImageUtils

/**
 * Video player callback of [KsPlainAdView].
 * Mirrors [FlowVideoCallback] — same lifecycle notifications delivered to the binder.
 */
class FlowVideoCallbackI(
    private val frameView: ImageView?,
    private val slot: BaseVideoPlayLayout,
    private val binder: KsPlainAdView,
) : PlayerCallback {

    override fun onVideoPlayEnd() {
        binder.ksAd.reportAdVideoPlayEnd()
    }

    override fun onVideoPlayStart() {
        binder.ksAd.reportAdVideoPlayStart()
    }

    override fun onVideoProgress(extra: Int, what: Int) {}

    /**
     * As in FlowVideoCallback: registration, and so render success, waits for the first rendered
     * frame, after event (2, 1).
     */
    override fun onVideoPause() {
        binder.reportLoadDuration(AdType.FLOW, 2, 1)
        binder.registerInteraction()
    }

    override fun onVideoBuffer(extra: Int) {}

    override fun onVideoStop() {}

    /**
     * The render failure goes to the adapter before event (2, 2); no interaction is registered
     * here.
     */
    override fun onVideoError(state: Int, extra: Int, what: Int, message: String?) {
        binder.renderListener?.onRenderFail(extra, message)
        binder.reportLoadDuration(AdType.FLOW, 2, 2)
    }

    /**
     * Shows the player's current frame in frameView, which may be null early on.
     */
    override fun onVideoResume() {
        ImageUtils.setBitmap(frameView, slot.frameBitmap)
    }
}
