package videoplay

import adconfig.AdType
import android.widget.ImageView
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.alrato.common.player.PlayerCallback
import com.homework.fastad.common.tool.ImageUtils
import ksad.KsVideoAdView

/**
 * Video player callback of the KS video-card ad view (template 10008), as ksad.FlowVideoCallback:
 * reports KS play start/end, registers the ad's views once the first frame renders, shows the
 * current frame in [dislikeView] and reports render failures.
 */
class DoubleExpressVideoCallback2 : PlayerCallback {
    var dislikeView: ImageView? = null
    var videoLayout: BaseVideoPlayLayout? = null
    var controller: KsVideoAdView? = null

    override fun onVideoPlayEnd() {
        controller?.ksAd?.reportAdVideoPlayEnd()
    }

    override fun onVideoPlayStart() {
        controller?.ksAd?.reportAdVideoPlayStart()
    }

    override fun onVideoPause() {
        controller?.reportLoadDuration(AdType.FLOW, 2, 1)
        controller?.registerInteraction()
    }

    override fun onVideoError(what: Int, extra: Int, duration: Int, afterPlayDur: String?) {
        controller?.renderListener?.onRenderFail(extra, afterPlayDur)
        controller?.reportLoadDuration(AdType.FLOW, 2, 2)
    }

    override fun onVideoResume() {
        ImageUtils.setBitmap(dislikeView, videoLayout?.frameBitmap)
    }

    override fun onVideoProgress(percent: Int, bufferPercent: Int) {}

    override fun onVideoBuffer(percent: Int) {}

    override fun onVideoStop() {}
}
