package app.adcontainer

import android.app.Activity
import android.os.SystemClock
import app.foreground.AdBidder
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.splash.SplashAdCallback
import com.homework.fastad.util.AdError
import java.lang.ref.SoftReference

/** The base of the splash adapters: an [AdBidder] that tells the splash screen through [splashCallback]. */
abstract class SplashAdBase(
    activityRef: SoftReference<out Activity?>?,
    val splashCallback: SplashAdCallback?,
    adPos: AdPos,
    codePos: CodePos
) : AdBidder(activityRef, adPos, codePos) {
    /** Whether the splash may be skipped; the half-splash views take it over when they are shown. */
    @JvmField var isSkipAllowed = true

    /** A failure of the ad network's splash: before the ad is loaded it failed to load, after that to show. */
    fun onError(code: Int, message: String?) {
        val error = AdError.create(code.toString(), message)
        if (notified) onShowFailed(error) else onLoadFailed(error)
    }

    /** The ad network showed the splash: it is showing from now, and the splash screen hears it. */
    fun onAdShow() {
        isShowing = true
        showTime = SystemClock.elapsedRealtime()
        splashCallback?.onAdShow(codePos)
    }
}
