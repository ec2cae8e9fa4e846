package com.dradenor.parent.activity.practice.result

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.print.PrintPdfActivity

/**
 * Adapts a network error into the download callback, so a failed request reaches the same result
 * path as a finished download.
 */
class PrintPdfErrorListener internal constructor(
    private val callback: PrintPdfActivity.PdfLoadCallback
) : Net.ErrorListener() {

    override fun onErrorResponse(error: NetError) {
        // A failed request is reported as an unsuccessful download with no file.
        callback.onPdfResult(false, 0L, "")
    }
}
