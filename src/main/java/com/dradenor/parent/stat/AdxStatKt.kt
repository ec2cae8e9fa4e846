/*
 * Logs the event named by the receiver string with key-value pairs. An odd argument count throws,
 * and no arguments logs the bare event.
 */
@file:JvmName("AdxStatKt")

package com.dradenor.parent.stat

import analytics.Analytics

/**
 * 分隔参数
 */
fun String.log(vararg args: String) {
    if (args.size % 2 > 0) {
        throw RuntimeException("args len ${args.size} is not even number")
    }
    if (args.isEmpty()) {
        Analytics.logEvent(this)
    } else {
        Analytics.logEventWithParams(this, *args)
    }
}
