/*
 * Provides helpers that log analytics events with key-value pairs. An odd count throws, and
 * statLog puts a lastfrom pair ahead of its params.
 */
@file:JvmName("StatKt")

package com.dradenor.parent.stat

import analytics.Analytics

/**
 * 只传统计id
 */

fun Any.log(event: String, vararg args: String) {
    // The receiver is ignored; this only forwards to the String form.
    event.log(*args)
}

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
        Analytics.logEvent(this, *args)
    }
}

/**
 * 头部增加参数
 */
fun Any.statLog(logItem: String, lastFrom: String, vararg params: String) {
    if (params.size % 2 > 0) {
        throw RuntimeException("params len ${params.size} is not even number")
    }
    Analytics.logEvent(logItem, "lastfrom", lastFrom, *params)
}
