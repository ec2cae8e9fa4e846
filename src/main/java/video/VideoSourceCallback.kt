package video

import adconfig.AdType
import android.view.View
import android.widget.ImageView
import app.ad.alrato.HalfInterstitialAdView
import com.homework.alrato.common.player.PlayerCallback

/**
 * The video material of the KS half interstitial: the dialog comes up when the video starts; at
 * its end the ad ends (or, before the dialog is up, the end waits for it) and the replay button
 * shows; an error fails the render.
 */
class VideoSourceCallback(
    private val adView: HalfInterstitialAdView,
    private val replayView: ImageView?
) : PlayerCallback {
    private var started = false

    override fun onVideoPlayStart() {
        if (started) return
        started = true
        replayView?.visibility = View.GONE
        // Video material (2), loaded (1).
        adView.reportLoadDuration(AdType.INTERSTITIAL, 2, 1)
        HalfInterstitialAdView.showRenderedDialog(adView)
    }

    override fun onVideoPlayEnd() {
        replayView?.visibility = View.VISIBLE
        if (adView.dialog == null) {
            adView.endPending = true
        } else {
            adView.onAdEnd()
        }
    }

    override fun onVideoError(what: Int, extra: Int, duration: Int, afterPlayDur: String) {
        adView.adListener?.onRenderFail(1, "video player error:$afterPlayDur")
        adView.reportLoadDuration(AdType.INTERSTITIAL, 2, 2)
    }

    override fun onVideoPause() {}

    override fun onVideoProgress(percent: Int, bufferPercent: Int) {}

    override fun onVideoBuffer(percent: Int) {}

    override fun onVideoResume() {}

    override fun onVideoStop() {}
}
