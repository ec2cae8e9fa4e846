package ad.splash

import adconfig.AdType
import telberix.AdClickStrategy
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.homework.fastad.common.AdSlot
import com.homework.fastad.util.AdLogReporter
import core.RenderableAd
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @desc 基础广告数据
 */
abstract class BaseAdController<SLOT : AdSlot>(val adSlot: SLOT) : RenderableAd {
    /** set once when the ad is released or its view stopped; later calls do nothing */
    val released = AtomicBoolean(false)
    var container: ViewGroup? = null
    /** the views of the ad that take clicks, registered with the ad network's ad */
    val clickViews: MutableList<View> = ArrayList()
    val pendingCallbacks: ArrayList<() -> Unit> = ArrayList()
    var loadState: Int = 0
    var isLoading = false
    var isReported = false
    var isClosed = false
    var isPaused = false

    val isReady: Boolean
        get() = loadState == 1

    /**
     * The duration is measured from the slot's startLoadTime using elapsedRealtime, so changes to
     * the wall clock do not affect it.
     */
    fun reportLoadDuration(alraToType: AdType, succ: Int, fail: Int) {
        adSlot.run {
            AdLogReporter.reportLoadCost(
                alraToType,
                adCodePos,
                adPos,
                succ,
                fail,
                SystemClock.elapsedRealtime() - startLoadTime
            )
        }
    }

    /** Releases the ad's views, animations and players; subclasses tear down what they hold. */
    open fun release() {}

    /** The ad's video or countdown has ended; subclasses show their end state. */
    open fun onAdEnd() {}

    fun reportExposure(adType: AdType) {
        // Nothing is recorded unless loadState is 1, the same condition as isReady.
        if (loadState == 1) {
            AdClickStrategy.recordOptimizeShake(
                adSlot.adPos.adId,
                adSlot.adCodePos,
                adType,
                loadState
            )
            // The shake record runs on every call, but show frequency is counted once per
            // controller because isReported is never reset.
            if (!isReported) {
                isReported = true;
                AdClickStrategy.recordShowFrequency(adSlot.adPos, adSlot.adCodePos, loadState)
            }
        }
    }
}
