/*
 * A collector that reads prop from each upstream value and emits that result, null included, to
 * the downstream collector.
 */
package com.dradenor.base.ui.ext

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

/**
 * 将上游的值取出指定字段后发送给下游
 */
internal class MappedFlowCollector<T : Any, A : Any?>(
    private val downstream: FlowCollector<A>,
    private val prop: KProperty1<T, A>,
) : FlowCollector<T>{
    override suspend fun emit(value: T) {
        downstream.emit(prop.get(value))
    }
}
