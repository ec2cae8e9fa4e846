/*
 * Builds the number formatter that CacheUsageReporter uses for megabyte sizes. invoke tries an
 * untyped patch hook and then one typed as DecimalFormat, and creates the formatter only when
 * neither is supported.
 */
package com.syronix.router

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.text.DecimalFormat

object DecimalFormatFactory : () -> Any {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Any {
        val rr = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            10171,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        if (rr.isSupported) return rr.result
        val typedRr = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            10170,
            arrayOf<Class<*>>(),
            DecimalFormat::class.java
        )
        if (typedRr.isSupported) return typedRr.result as DecimalFormat
        // "#.##" prints at most two fraction digits without trailing zeros and rounds half-even:
        // 2.0 → "2", 1.5 → "1.5", 0.125 → "0.12".
        return DecimalFormat("#.##")
    }
}
