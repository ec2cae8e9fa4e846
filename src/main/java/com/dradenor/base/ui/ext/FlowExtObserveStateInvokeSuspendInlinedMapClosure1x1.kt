/*
 * A flow that collects nothing until it is collected itself. It then collects upstream, wrapping
 * the downstream collector in a MappedFlowCollector built with prop1.
 */
package com.dradenor.base.ui.ext

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FlowExtObserveStateInvokeSuspendInlinedMapClosure1x1<T : Any>(val upstream: Flow<T>,
                             val prop1: KProperty1<T, Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(MappedFlowCollector(collector, prop1))
    }
}
