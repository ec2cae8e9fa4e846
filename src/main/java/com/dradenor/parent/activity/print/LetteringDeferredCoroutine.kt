/*
 * Wraps a lettering parameter set as a suspend function value, so that helper.requestYwPrint runs
 * only when invoked; the scope argument is unused.
 */
package com.dradenor.parent.activity.print

import kotlinx.coroutines.CoroutineScope
import com.dradenor.parent.common.net.model.v1.YwPrint
import org.json.JSONObject

class LetteringDeferredCoroutine(
    private val helper: FePrinterPdfHelper,
    private val letteringParams: JSONObject,
) : suspend (CoroutineScope) -> Result<YwPrint> {
    override suspend fun invoke(scope: CoroutineScope): Result<YwPrint> =
        helper.requestYwPrint(letteringParams)
}
