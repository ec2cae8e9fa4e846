/*
 * Passes each collected value to an action. In release builds, errors from the action are reported
 * and collection goes on, while debug builds rethrow them.
 */
package com.dradenor.base.ui.ext

import appcontext.AppContextHolder
import kotlinx.coroutines.flow.FlowCollector
import logger.ErrorReporter

class EffectCollector<T>(private val action: (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        try {
            action(value)
        } catch (e: Throwable) {
            e.printStackTrace()
            if(AppContextHolder.isDebug()){
                throw e
            }else{
                ErrorReporter.report(e)
            }

        }
    }
}
