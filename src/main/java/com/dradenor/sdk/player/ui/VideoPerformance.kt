/*
 * Reports player performance steps to the IUBAService found through ServiceLocator, and writes
 * each report to the debug log.
 */
package com.dradenor.sdk.player.ui

import android.util.Log
import com.baidu.homework.uba.api.IUBAService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import locator.ServiceLocator

object VideoPerformance {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun performanceLog(biz: String, step: Int, duration: Long) {
        // A Robust patch that reports support takes over the whole call, so nothing is reported or
        // logged.
        if (PatchProxy.proxy(arrayOf(biz, step, duration), null, changeQuickRedirect, true, 32694, arrayOf(String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType), Void.TYPE).isSupported) return

        // The duration is sent as a string; if no service is found, the report is skipped but the
        // log line still runs.
        ServiceLocator.getService(IUBAService::class.java)?.reportPerformance(biz, step, duration.toString())
        Log.d("downloadEventBus", "performanceLog: biz=$biz step=$step duration=$duration")
    }
}
