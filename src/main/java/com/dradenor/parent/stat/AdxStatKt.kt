@file:JvmName("AdxStatKt")

package com.dradenor.parent.stat

import com.baidu.homework.common.statistics.StatLogger

/**
 * 分隔参数
 */
fun String.log(vararg args: String) {
    // Arguments are key-value pairs; an odd count throws instead of logging a key with no value.
    if (args.size % 2 > 0) {
        throw RuntimeException("args len ${args.size} is not even number")
    }
    if (args.isEmpty()) {
        StatLogger.logEvent(this)
    } else {
        StatLogger.logEventWithParams(this, *args)
    }
}
