@file:JvmName("StatKt")

package com.syronix.dynamic.stat

import analytics.Analytics

/**
 * Sends the statistics event [event]; [args] are key/value pairs.
 */
internal fun nlog(event: String, vararg args: String) {
    // Arguments must pair up as key and value, so an odd count throws before any event is sent.
    if (args.size % 2 > 0) {
        throw RuntimeException("args len ${args.size} is not even number")
    }
    // With no pairs, the event is sent by name alone.
    if (args.isEmpty()) {
        Analytics.onEvent(event)
    } else {
        Analytics.onEvent(event, *args)
    }
}
