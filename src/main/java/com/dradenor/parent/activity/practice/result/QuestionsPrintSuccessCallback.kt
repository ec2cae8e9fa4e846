/*
 * Maps a ParentNotebookPrintQuestionsTransPdf response onto the wrapped PdfLoadCallback, reporting
 * success with the file size as a Long and the URL only when the response is non-null and its
 * pdfFileUrl is non-empty.
 */
package com.dradenor.parent.activity.practice.result

import android.text.TextUtils

import com.baidu.homework.common.net.Net
import com.dradenor.parent.activity.print.PrintPdfActivity.PdfLoadCallback
import com.dradenor.parent.common.net.model.v1.ParentNotebookPrintQuestionsTransPdf

class QuestionsPrintSuccessCallback(private val callBack: PdfLoadCallback): Net.SuccessListener<ParentNotebookPrintQuestionsTransPdf>() {

    override fun onResponse(response: ParentNotebookPrintQuestionsTransPdf?) {
        if (response != null && !TextUtils.isEmpty(response.pdfFileUrl)) {
            callBack.onPdfResult(true, response.pdfFileSize.toLong(), response.pdfFileUrl)
        } else {
            // A null response and a null or empty URL both end here with false, size 0 and an
            // empty URL.
            callBack.onPdfResult(false, 0, "")
        }
    }
}
