/*
 * Runs an action when one property's value changes by reference, recording each value in a shared
 * map keyed by property. If the action throws, the error is printed, rethrown in debug builds, and
 * otherwise reported.
 */
package com.dradenor.base.ui.ext

import androidx.collection.ArrayMap
import com.baidu.homework.base.AppContext
import logger.ErrorReporter
import kotlin.reflect.KProperty1

internal class FlowExtObserveStateClosure1x2<T>(
    val lastValues: ArrayMap<KProperty1<T, Any?>, Any?>,
    val prop1: KProperty1<T, Any?>,
    val isFirstCollect: Boolean,
    val action: (Any?) -> Unit) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        // The action fires only on the first collect or once a value is already stored for prop1,
        // and only if the new value is a different reference from the stored one.
        if ((lastValues.containsKey(prop1) || isFirstCollect) && lastValues[prop1] !== value) {
            try {
                action.invoke(value)
            } catch (e: Throwable) {
                e.printStackTrace()
                if (AppContext.isDebug()) throw e
                ErrorReporter.report(e)
            }
        }
        // The value is stored even when the action was skipped, so the next emission compares
        // against it.
        lastValues[prop1] = value
    }
}
