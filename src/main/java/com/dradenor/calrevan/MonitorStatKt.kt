@file:JvmName("MonitorStatKt")

package com.dradenor.calrevan

import analytics.Analytics
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.utils.EventUtils

/**
 * File-private because the extension below is static and passes null as its receiver to the proxy.
 */
private var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Logs the receiver string as an event name; args must come as key/value pairs.
 */
fun String.monitorLog(vararg args: String) {
    if (PatchProxy.proxy(
            arrayOf(this, args),
            null,
            changeQuickRedirect,
            true,
            11202,
            arrayOf(String::class.java, Array<String>::class.java),
            Void.TYPE
        ).isSupported
    ) {
        return
    }
    // args are key/value pairs
    args.size.rem(2)
        .apply { if (this > 0) throw RuntimeException("args len ${args.size} is not even number") }

    // With no pairs the plain event call is used; otherwise the pairs go to EventUtils.
    if (args.size == 0) {
        Analytics.onEvent(
            this
        )
    } else {
        EventUtils.reportEvent(this, arrayOf(*args))
    }
}

/** The event-first form of [String.monitorLog]. */
@JvmName("monitorLogEvent")
fun monitorLog(event: String, vararg args: String) = event.monitorLog(*args)
