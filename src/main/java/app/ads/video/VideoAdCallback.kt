package app.ads.video

import com.homework.alrato.common.player.PlayerCallback
import com.homework.alrato.common.tool.CoverFrameHelper
import com.kwad.sdk.api.KsNativeAd
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.util.AdError
import auction.ReportEvent
import app.splash.SplashAdController
import adconfig.AdType
import ads.interstitial.dialog.NativeInterstitialDialog
import apisplash.AdBannerHolder

/**
 * Video player and native interstitial ad callbacks.
 * Player events go to a [SplashAdController] when [type] is 2, otherwise to an [AdBannerHolder];
 * interstitial events always go to a [NativeInterstitialDialog].
 */
class VideoAdCallback(
    @JvmField val target: Any,
    @JvmField val type: Int
) : ld.d, PlayerCallback, NativeADEventListener {
    override fun onVideoStarted() {
    }

    override fun onVideoStateChanged(status: Int) {
    }

    override fun onVideoError(category: Int, what: Int, extra: Int, msg: String) {
        // Type 2 means target must be a SplashAdController, and any other type means it must be an
        // AdBannerHolder, otherwise the cast throws.
        when (type) {
            2 -> {
                val ad = target as SplashAdController
                ad.callback?.onError(1, "video player error:$msg")
                // The last argument is 2 for a player error, while a finished video reports 1.
                ad.reportAdState(AdType.SPLASH, ad.loadType, 2)
            }

            else -> {
                val ad = target as AdBannerHolder
                ad.callback?.onError(1, "video player error:$msg")
                ad.reportAdState(AdType.SPLASH, ad.loadType, 2)
            }
        }
    }

    override fun onVideoFinished() {
        when (type) {
            2 -> {
                val ad = target as SplashAdController
                ad.reportAdState(AdType.SPLASH, ad.loadType, 1)
                // Reaching the end of the video counts as render-ready, just as showing the cover
                // frame does.
                SplashAdController.onRenderReady(ad)
            }

            else -> {
                val ad = target as AdBannerHolder
                ad.reportAdState(AdType.SPLASH, ad.loadType, 1)
                AdBannerHolder.onRenderReady(ad)
            }
        }
    }

    override fun o(): Boolean {
        return true
    }

    override fun showCoverFrame() {
        when (type) {
            2 -> {
                val ad = target as SplashAdController
                CoverFrameHelper.showFrame(
                    ad.previewImage,
                    ad.videoLayout?.frameBitmap
                ) { SplashAdController.onRenderReady(ad) }
            }

            else -> {
                val ad = target as AdBannerHolder
                CoverFrameHelper.showFrame(
                    ad.previewImage,
                    ad.videoLayout?.frameBitmap
                ) { AdBannerHolder.onRenderReady(ad) }
            }
        }
    }

    override fun onProgressUpdate(current: Int, duration: Int) {
    }

    override fun onADClicked() {
        // Interstitial callbacks assume target is a NativeInterstitialDialog, and any other target
        // throws ClassCastException.
        val dialog = target as NativeInterstitialDialog
        // The action type is 2 with a report when material is valid, and 1 otherwise, and the
        // dialog is dismissed in both cases.
        val actionType = if (dialog.hasValidMaterial()) {
            dialog.reportAd(AdType.INTERSTITIAL)
            2
        } else {
            1
        }
        dialog.listener?.onClicked(ReportEvent(actionType, dialog.hasValidMaterial()))
        dialog.dismissDialog()
    }

    override fun onADError(error: AdError?) {
        val dialog = target as NativeInterstitialDialog
        // A null error is still forwarded, using code 1 and a fixed message, so the listener
        // always receives onError.
        if (error != null) {
            dialog.listener?.onError(error.errorCode, error.errorMsg)
        } else {
            dialog.listener?.onError(1, "ylh insert onADError")
        }
    }

    override fun onADExposed() {
        val dialog = target as NativeInterstitialDialog
        // The dialog may be dismissed before the listener sees the exposure.
        if (dialog.dismissOnExpose) {
            dialog.dismissDialog()
        }
        dialog.listener?.onExposed()
    }

    override fun onADStatusChanged() {
    }

    override fun onVideoPlayEnd() {
        when (type) {
            2 -> {
                // Only type 2 forwards play start and end events to the native ad, and other types
                // ignore them.
                val nativeAd: KsNativeAd? = (target as SplashAdController).nativeAd
                nativeAd?.reportAdVideoPlayEnd()
            }
        }
    }

    override fun onVideoPlayStart() {
        when (type) {
            2 -> {
                val nativeAd: KsNativeAd? = (target as SplashAdController).nativeAd
                nativeAd?.reportAdVideoPlayStart()
            }
        }
    }

    override fun b(value: Long): Long {
        return 0L
    }

    override fun c(first: Long, second: Long): Long {
        return second
    }

    override fun d(first: Long, second: Long): Long {
        return 0L
    }

    override fun e(first: Long, second: Long): Long {
        return -9223372036854775807L
    }

    override fun f(value: Long): md.i {
        // Target must also implement md.i, otherwise the cast throws.
        return target as md.i
    }

    override fun g(first: Long, second: Long): Long {
        return 0L
    }

    override fun h(value: Long): Long {
        return 1L
    }

    override fun p(): Long {
        return 0L
    }

    override fun q(first: Long, second: Long): Long {
        return 1L
    }
}
