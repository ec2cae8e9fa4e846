/*
 * Wraps an upstream Int flow so that collecting it yields only 1, 2 and 3. collect gives upstream
 * a GotoPracticeFilterCollector around the caller's collector, and that collector does the
 * filtering. Each call to collect starts a new collection of upstream.
 */
package com.dradenor.parent.activity.classes

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GotoPracticeFilterFlow(private val upstream: Flow<Int>) : Flow<Int> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override suspend fun collect(collector: FlowCollector<Int>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(collector),
                this,
                changeQuickRedirect,
                false,
                18901,
                arrayOf<Class<*>>(FlowCollector::class.java),
                Any::class.java
            ).isSupported
        ) {
            // When the patch result is supported, upstream is never collected, so the caller
            // receives no values at all.
            return
        }
        upstream.collect(GotoPracticeFilterCollector(collector))
    }
}
