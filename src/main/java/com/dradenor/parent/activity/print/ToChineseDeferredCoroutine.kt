/*
 * Wraps a to-Chinese parameter set as a suspend function value, so that helper.requestYwPrint runs
 * only when invoked; the scope argument is unused.
 */
package com.dradenor.parent.activity.print

import kotlinx.coroutines.CoroutineScope
import com.dradenor.parent.common.net.model.v1.YwPrint
import org.json.JSONObject

class ToChineseDeferredCoroutine(
    private val helper: FePrinterPdfHelper,
    private val toChineseParams: JSONObject,
) : suspend (CoroutineScope) -> Result<YwPrint> {
    override suspend fun invoke(scope: CoroutineScope): Result<YwPrint> =
        helper.requestYwPrint(toChineseParams)
}
