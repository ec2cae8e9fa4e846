/*
 * Runs block each time the lifecycle reaches minActiveState, giving it the receiver flow and the
 * scope of that run. It also passes one map, made once per call, so its entries persist across
 * restarts.
 */
package com.dradenor.base.ui.ext

import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty1

/**
 * @describe
 * 生命周期达到 minActiveState 时重复执行 block，values 在各次执行之间共享。
 */
suspend fun Flow<Any>.flowOnLifecycle(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    block: Flow<Any>.(CoroutineScope, ArrayMap<KProperty1<*, *>, Any>) -> Unit,
) {
    val values = ArrayMap<KProperty1<*, *>, Any>()
    lifecycle.repeatOnLifecycle(minActiveState) {
        block(this@flowOnLifecycle, this, values)
    }

}
