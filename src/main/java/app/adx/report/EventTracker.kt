/*
 * Logs the receiver string as an analytics event with optional key/value pairs; an odd argument
 * count throws.
 */
package app.adx.report

import analytics.Analytics

fun String.track(vararg args: String) {
    if (args.size % 2 > 0) {
        throw RuntimeException("args len ${args.size} is not even number")
    }
    if (args.isEmpty()) {
        Analytics.logEvent(this)
    } else {
        Analytics.logEventWithArgs(this, *args)
    }
}
