package com.dradenor.parent.activity.print

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Same shape as LetteringDeferredCoroutine; only the params sent to requestYwPrint differ.
 */
class ToChineseDeferredCoroutine(
    private val helper: FePrinterPdfHelper,
    private val toChineseParams: JSONObject,
) : suspend (CoroutineScope) -> Result<String?> {
    override suspend fun invoke(scope: CoroutineScope): Result<String?> =
        helper.requestYwPrint(toChineseParams)
}
