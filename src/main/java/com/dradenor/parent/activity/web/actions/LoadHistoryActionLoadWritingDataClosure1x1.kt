/*
 * A suspend function object that, when invoked, passes its prepared result string to the JS
 * callback, doing nothing if the callback is null.
 */
package com.dradenor.parent.activity.web.actions

import com.baidu.homework.common.ui.widget.HybridWebView
import kotlinx.coroutines.CoroutineScope

class LoadHistoryActionLoadWritingDataClosure1x1(
    private val returnCallback: HybridWebView.JsCallback?,
    private val result: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        returnCallback?.call(result)
    }
}
