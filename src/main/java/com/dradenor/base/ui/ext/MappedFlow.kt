/*
 * A flow of one property of each upstream value, made by collecting the upstream through a
 * MappedFlowCollector bound to prop.
 */
package com.dradenor.base.ui.ext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

/**
 * 对流进行处理，只取部分内容
 */
internal class MappedFlow<T : Any, A : Any?>(
    private val flow: Flow<T>,
    private val prop: KProperty1<T, A>,
) : Flow<A> {
    override suspend fun collect(collector: FlowCollector<A>) {
        flow.collect(MappedFlowCollector(collector, prop))
    }
}
