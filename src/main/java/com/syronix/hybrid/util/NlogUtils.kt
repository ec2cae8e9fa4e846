package com.syronix.hybrid.util

import app.stats2.Analytics
import com.dradenor.nlog.core.EventType
import com.dradenor.nlog.core.NLogCore
import kotlin.random.Random

/** The statistics events that pages send through the core actions (nlog, trackerStatistics). */
object NlogUtils {

    /**
     * An event with key/value pairs: with an action kind it carries that act; without one it is sent
     * as an automatic hit.
     */
    fun statNlog(event: String, type: NLogCore?, vararg pairs: String) {
        if (type != null) {
            Analytics.track(event, type, *pairs)
        } else {
            Analytics.sendStatEvent(event, EventType.AUTO, *pairs)
        }
    }

    /**
     * The older nlog call: sent for [percent] of the calls (100: every one), with the act the page
     * set last (NLogCore.forAction).
     */
    fun statDeprecated(name: String, percent: Int, vararg pairs: String) {
        if (percent < 100 && Random.nextInt(100) >= percent) {
            return
        }
        statNlog(name, NLogCore.pendingAction, *pairs)
    }
}
