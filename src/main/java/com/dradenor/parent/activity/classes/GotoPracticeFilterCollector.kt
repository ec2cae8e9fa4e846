/*
 * Passes on only the Int values 1, 2 and 3 to the wrapped downstream collector and silently drops
 * all others. Each emit first offers the call to PatchProxy, and when PatchProxy reports it as
 * supported, the value is neither checked nor forwarded.
 */
package com.dradenor.parent.activity.classes

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.flow.FlowCollector

class GotoPracticeFilterCollector(private val downstream: FlowCollector<Int>) :
    FlowCollector<Int> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override suspend fun emit(value: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(value),
                this,
                changeQuickRedirect,
                false,
                18902,
                arrayOf<Class<*>>(Any::class.java),
                Any::class.java
            ).isSupported
        ) {
            return
        }
        // Only values 1, 2 and 3 are passed on downstream
        if (listOf(1, 2, 3).contains(value)) {
            // The upstream emitter is suspended here until downstream has handled the value.
            downstream.emit(value)
        }
    }
}
