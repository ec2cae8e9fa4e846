/*
 * Reports an analytics event named by the receiver string, with any arguments read as key/value
 * pairs. An odd count throws RuntimeException. With no arguments, Analytics.onEvent gets only the
 * name. Otherwise EventUtils.reportEvent gets the name and a copy of the pairs.
 */
@file:JvmName("StatKt")

package com.dradenor.calrevan

import analytics.Analytics
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.utils.EventUtils

private var changeQuickRedirect: ChangeQuickRedirect? = null

fun String.log(vararg args: String) {
    // A supporting patch replaces the whole report, including the even-count check.
    if (PatchProxy.proxy(
            arrayOf(this, args),
            null,
            changeQuickRedirect,
            true,
            11258,
            arrayOf(String::class.java, Array<String>::class.java),
            Void.TYPE
        ).isSupported
    ) {
        return
    }
    // args are key/value pairs
    args.size.rem(2)
        .apply { if (this > 0) throw RuntimeException("args len ${args.size} is not even number") }

    if (args.size == 0) {
        Analytics.onEvent(
            this
        )
    } else {
        // arrayOf(*args) passes a new array, so EventUtils does not share the caller's array.
        EventUtils.reportEvent(this, arrayOf(*args))
    }

}

/** The event-first form of [String.log] that the camera and permission helpers call. */
@JvmName("logEvent")
fun log(event: String, vararg args: String) = event.log(*args)
