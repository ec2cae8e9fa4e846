package com.dradenor.base.ui.ext

import androidx.collection.ArrayMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Watches the part of the state that [prop] selects: [action] runs on the first value collected
 * and then each time the selected value changes (identity), like observeState with isFirstCollect.
 * [lastValues] keeps the last value per selector across restarts of the collection.
 */
fun <T : Any, A> Flow<T>.observeStateFirstCollect(
    coroutineScope: CoroutineScope,
    lastValues: ArrayMap<*, *>,
    prop: (T) -> A,
    action: (A) -> Unit
) {
    @Suppress("UNCHECKED_CAST")
    val values = lastValues as ArrayMap<Any?, Any?>
    coroutineScope.launch {
        this@observeStateFirstCollect.map(prop).collectLatest {
            if (!values.containsKey(prop) || values[prop] !== it) {
                action(it)
            }
            values[prop] = it
        }
    }
}
