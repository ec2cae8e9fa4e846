/*
 * Turns any network error on the Arith print request into a failed result for the wrapped
 * PdfLoadCallback: false, size zero and an empty URL.
 */
package com.dradenor.parent.activity.practice.result

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.print.PrintPdfActivity.PdfLoadCallback

class ArithPrintErrorCallback(private val callBack: PdfLoadCallback): Net.ErrorListener() {

    override fun onErrorResponse(error: NetError) {
        callBack.onPdfResult(false, 0, "")
    }
}
