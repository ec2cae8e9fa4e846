/*
 * Reports how long an ad slot took to load, passing the elapsed time, error value and ad code to
 * AdLogReporter.
 */
package alrato.report

import android.os.SystemClock
import adconfig.AdType
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.util.AdLogReporter
import java.util.concurrent.atomic.AtomicBoolean

open class AdLoadReporter(val model: RenderModel, val slot: AdSlot) {
    var paused: Boolean = false
    val reported = AtomicBoolean(false)

    fun reportLoad(adType: AdType, nError: Int, nAdcode: Int) {
        // Without a code position nothing is reported.
        val adCodePos = slot.adCodePos ?: return
        // Uses the monotonic clock, e.g. start 1000 and now 1450 gives 450 ms.
        val costLoadTime = SystemClock.elapsedRealtime() - slot.startLoadTime
        AdLogReporter.reportLoadCost(adType, adCodePos, slot.adPos, nError, nAdcode, costLoadTime)
    }
}
