package app.adcontainer

import android.app.Activity
import android.os.SystemClock
import app.foreground.AdBidder
import app.hooks.ChartHook
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import java.lang.ref.SoftReference

/** The base of the interstitial adapters: an [AdBidder] that tells its page through [chartHook]. */
abstract class ExpressAdBase(
    activityRef: SoftReference<out Activity?>?,
    @JvmField val chartHook: ChartHook?,
    adPos: AdPos,
    codePos: CodePos
) : AdBidder(activityRef, adPos, codePos) {
    /** Whether the interstitial's video plays without sound; the adapters hand it to their render. */
    @JvmField var isMute = false

    /** The ad network showed the interstitial: it is showing from now. */
    fun onAdExposed() {
        isShowing = true
        showTime = SystemClock.elapsedRealtime()
    }

    /** The interstitial was closed by its close button: it no longer shows. */
    fun onInterstitialClosed() {
        isShowing = false
    }
}
