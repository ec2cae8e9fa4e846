/*
 * Builds the yyyyMMdd date formatter that CacheUsageReporter creates lazily. invoke first offers
 * an untyped patch hook and then a hook typed as SimpleDateFormat. Only if neither is supported
 * does it build the formatter with Locale.CHINA.
 */
package com.syronix.router

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatFactory : () -> Any {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Any {
        val rr = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            10169,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        if (rr.isSupported) return rr.result
        val typedRr = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            10168,
            arrayOf<Class<*>>(),
            SimpleDateFormat::class.java
        )
        if (typedRr.isSupported) return typedRr.result as SimpleDateFormat
        // A new formatter is built on each call; lazy in CacheUsageReporter calls this at most
        // once per reporter.
        return SimpleDateFormat("yyyyMMdd", Locale.CHINA)
    }
}
