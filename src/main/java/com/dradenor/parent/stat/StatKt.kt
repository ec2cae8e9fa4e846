@file:JvmName("StatKt")

package com.dradenor.parent.stat

import analytics.Analytics
import com.dradenor.parent.utils.AdClickParams

/**
 * 只传统计id
 */

fun String.log(event: String) {
    // The receiver string is ignored; only event is logged.
    Analytics.logEvent(event)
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
        AdClickParams.log(this, args)
    }
}

/**
 * 头部增加参数
 */
fun String.statLog(lastFrom: String, vararg params: String) {
    // lastFrom is passed separately and is not counted, so params alone must form an even number
    // of key-value pairs.
    if (params.size % 2 > 0) {
        throw RuntimeException("params len ${params.size} is not even number")
    }
    AdClickParams.logWithLastFrom(this, lastFrom, params)
}
