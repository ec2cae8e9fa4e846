package ads.tracking

import android.app.Activity
import android.view.ViewGroup
import app.init.ResizeCallbackHolder
import com.dradenor.parent.adx.AdxCacheUtils

/** The name under which the splash ad and its view hold the splash that hosts them. */
typealias SplashAdHolder = SplashCallback

/**
 * The app's own (ADX) launch splash. load takes an ADX splash ad from the cache when one is in its
 * time, and asks the app's server for the next; show puts the ad up, or ends the splash at once when
 * there is none. The splash ends (finish) when the ad is skipped, counted down, clicked or fails to
 * build, and the page then hears onSplashFinished once.
 */
open class SplashCallback {

    /** Told once when the splash is over, so the page goes on. */
    fun interface FinishListener {
        fun onSplashFinished()
    }

    /** -1: nothing shown yet; 2: an ad shown on a cold start, 3: on a hot start; 10: over with no ad shown. */
    @JvmField
    var splashType = -1

    /** The ad's last state: 0 asking the server, 1 no ad or its answer came, 2 and 3 shown. */
    @JvmField
    var state = -1

    @JvmField
    var isSlowLaunch = false

    @JvmField
    var clicked = false

    var ad: AdxSplashAd? = null
        private set

    private var listener: FinishListener? = null
    private var tracker: ResizeCallbackHolder? = null
    private var finished = false

    fun load(listener: FinishListener?, activity: Activity, container: ViewGroup) {
        this.listener = listener
        val splashAd = AdxSplashAd()
        splashAd.activity = activity
        splashAd.container = container
        splashAd.adHolder = this
        splashAd.tracker = tracker
        splashAd.loadTime = System.currentTimeMillis()
        ad = splashAd
        val cached = AdxCacheUtils.cacheOps.findInUseCacheItem()
        if (cached != null) {
            splashAd.cacheItem = cached
            splashAd.prepare(cached, true)
        }
        splashAd.load()
    }

    /** The holder of the stat URL that the ad's reports and its click carry. */
    fun setCallback(tracker: ResizeCallbackHolder?) {
        this.tracker = tracker
        ad?.tracker = tracker
    }

    fun show() {
        val splashAd = ad
        if (splashAd == null) {
            finish()
            return
        }
        splashAd.show(false)
    }

    fun onStateChanged(state: Int) {
        this.state = state
        if (state == 2 || state == 3) {
            splashType = state
        }
    }

    fun onAdClick(clicked: Boolean) {
        this.clicked = clicked
        finish()
    }

    /** The countdown ran out (true) or the splash was closed without it (false). */
    fun onFinish(countedDown: Boolean) {
        finish()
    }

    fun finish() {
        if (finished) {
            return
        }
        finished = true
        if (splashType != 2 && splashType != 3) {
            splashType = 10
        }
        ad?.let {
            it.isExpired = true
            it.reset()
        }
        val finishListener = listener
        listener = null
        finishListener?.onSplashFinished()
    }

    /** The page is gone: the ad stops counting down and nothing is reported any more. */
    fun stopUpdateAdx() {
        listener = null
        ad?.let {
            it.isExpired = true
            it.reset()
        }
    }

    object SplashFinisher {
        @JvmStatic
        fun finish(listener: SplashCallback) {
            listener.onFinish(false)
        }
    }
}
