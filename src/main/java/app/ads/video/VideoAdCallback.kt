package app.ads.video

import com.homework.alrato.common.player.PlayerCallback
import com.google.android.exoplayer2.source.dash.DashSegmentIndex
import com.google.android.exoplayer2.source.dash.manifest.RangedUri
import com.homework.fastad.common.tool.ImageBlurTool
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
 * interstitial events always go to a [NativeInterstitialDialog]. As a [DashSegmentIndex] it is the
 * index of a single segment whose url is [target] (a [RangedUri]).
 */
class VideoAdCallback(
    @JvmField val target: Any,
    @JvmField val type: Int
) : DashSegmentIndex, PlayerCallback, NativeADEventListener {
    override fun onVideoStop() {
    }

    override fun onVideoBuffer(percent: Int) {
    }

    override fun onVideoError(what: Int, extra: Int, duration: Int, msg: String) {
        // Type 2 means target must be a SplashAdController, and any other type means it must be an
        // AdBannerHolder, otherwise the cast throws.
        when (type) {
            2 -> {
                val ad = target as SplashAdController
                ad.callback?.onFail(1, "video player error:$msg")
                // The last argument is 2 for a player error, while a rendered video reports 1.
                ad.reportLoadDuration(AdType.SPLASH, ad.loadType, 2)
            }

            else -> {
                val ad = target as AdBannerHolder
                ad.renderFailCallback?.invoke(1, "video player error:$msg")
                ad.reportLoadDuration(AdType.SPLASH, ad.fileType, 2)
            }
        }
    }

    override fun onVideoPause() {
        when (type) {
            2 -> {
                val ad = target as SplashAdController
                ad.reportLoadDuration(AdType.SPLASH, ad.loadType, 1)
                // The first rendered frame (the player's onVideoPause) makes the render ready; a
                // cover frame that can't be read does too.
                SplashAdController.onRenderReady(ad)
            }

            else -> {
                val ad = target as AdBannerHolder
                ad.reportLoadDuration(AdType.SPLASH, ad.fileType, 1)
                AdBannerHolder.onRenderReady(ad)
            }
        }
    }

    override fun isExplicit(): Boolean {
        return true
    }

    override fun onVideoResume() {
        when (type) {
            2 -> {
                val ad = target as SplashAdController
                ImageBlurTool.setBlurredImage(
                    ad.previewImage,
                    ad.videoLayout?.frameBitmap
                ) { SplashAdController.onRenderReady(ad) }
            }

            else -> {
                val ad = target as AdBannerHolder
                ImageBlurTool.setBlurredImage(
                    ad.previewImage,
                    ad.videoLayout?.frameBitmap
                ) { AdBannerHolder.onRenderReady(ad) }
            }
        }
    }

    override fun onVideoProgress(percent: Int, bufferPercent: Int) {
    }

    override fun onADClicked() {
        // Interstitial callbacks assume target is a NativeInterstitialDialog, and any other target
        // throws ClassCastException.
        val dialog = target as NativeInterstitialDialog
        // A ready ad (its interaction shown) takes the click as an interaction click (type 2) and
        // records it, otherwise it is a plain click (1); the shake is then stopped (degrade) in
        // both cases.
        val actionType = if (dialog.isReady) {
            dialog.reportExposure(AdType.INTERSTITIAL)
            2
        } else {
            1
        }
        dialog.listener?.onClicked(ReportEvent(actionType, dialog.isReady))
        dialog.degrade()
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
        // With the default interaction the shake is stopped (degrade) before the listener sees
        // the exposure.
        if (dialog.useDefaultInteract) {
            dialog.degrade()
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

    override fun getTimeUs(segmentNum: Long): Long {
        return 0L
    }

    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return -9223372036854775807L
    }

    override fun getSegmentUrl(segmentNum: Long): RangedUri {
        // Target must be a RangedUri, otherwise the cast throws.
        return target as RangedUri
    }

    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1L
    }

    override fun getFirstSegmentNum(): Long {
        return 0L
    }

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }
}
