/*
 * Helpers that collect flows from a lifecycleScope, plus per-property change observation. The
 * first two hand lifecycle gating to flowOnLifecycle and observeEffect. observeState maps each
 * value to one property through MappedFlow and keeps the last value in the caller's lastValues
 * map, keyed by property, so that map holds state between emissions.
 */
package com.dradenor.base.ui.ext

import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import appcontext.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logger.ErrorReporter
import kotlin.reflect.KProperty1

/**
 * 在 lifecycleScope 中启动协程，按生命周期收集流
 */
inline fun <T> StateFlow<T>.collectWithLifecycleScope(
    lifecycleScope: LifecycleCoroutineScope,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    noinline action: suspend CoroutineScope.(T) -> Unit
) {
    val flow = this
    lifecycleScope.launch {
        // The cast only widens the type for flowOnLifecycle. The callback ignores its second
        // argument and collects the original typed flow in the scope it receives.
        @Suppress("UNCHECKED_CAST")
        (flow as Flow<Any>).flowOnLifecycle(lifecycle, minActiveState) { scope, _ ->
            scope.launch { flow.collect { action(scope, it) } }
        }
    }
}


/**
 * 在 lifecycleScope 中启动协程，按生命周期收集流并交给 action 处理
 */
inline fun <T> Flow<T>.collectWithLifecycle(
    lifecycleScope: LifecycleCoroutineScope,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    noinline action: (T) -> Unit
) {
    val flow = this
    lifecycleScope.launch {
        @Suppress("UNCHECKED_CAST")
        (flow as Flow<Any>).observeEffect(lifecycle, minActiveState) { action(it as T) }
    }
}

/**
 * 对指定字段进行监听，比较值是否变化，如果变化消费方法
 */
fun <T : Any, A : Any?> Flow<T>.observeState(
    coroutineScope: CoroutineScope,
    lastValues: ArrayMap<KProperty1<*, *>, Any?>,
    prop1: KProperty1<T, A>,
    isFirstCollect: Boolean = true,
    action: (A) -> Unit
) {
    coroutineScope.launch {
        MappedFlow(this@observeState, prop1)
            .cancellable()
            .collectLatest {
                // Compares by identity, so an equal but distinct object still fires. A missing key
                // reads as null, so a first null value is skipped. With isFirstCollect false, the
                // first value is only recorded.
                if ((lastValues.containsKey(prop1) || isFirstCollect) && lastValues[prop1] !== it) {
                    try {
                        action(it)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        // In debug the error is rethrown, which ends collection with lastValues
                        // unchanged. Otherwise it is reported and the value is still recorded.
                        if (AppContextHolder.isDebug()) {
                            throw e
                        } else {
                            ErrorReporter.report(e)
                        }
                    }
                }
                lastValues[prop1] = it
            }
    }
}
