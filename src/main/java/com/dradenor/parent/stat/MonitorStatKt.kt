@file:JvmName("MonitorStatKt")

package com.dradenor.parent.stat

import analytics.Analytics

/**
 * 分隔参数
 */
fun String.monitorLog(vararg args: String) {
    // Odd counts throw; with no pairs only the bare event is logged, otherwise with the pairs.
    if (args.size % 2 > 0) {
        throw RuntimeException("args len ${args.size} is not even number")
    }
    if (args.isEmpty()) {
        Analytics.logEvent(this)
    } else {
        Analytics.logEvent(this, *args)
    }
}
