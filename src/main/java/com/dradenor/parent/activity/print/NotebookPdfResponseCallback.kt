/*
 * Turns a notebook print-to-PDF reply into an opened printer page, or shows a retry toast when the
 * reply or its pdfFileUrl is missing.
 */
package com.dradenor.parent.activity.print

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.ParentNotebookPrintQuestionsTransPdf
import com.dradenor.parent.utils.ToastUtils

/** 笔记本打印：ParentNotebookPrintQuestionsTransPdf → openSxPrinterPage */
class NotebookPdfResponseCallback(
    val helper: FePrinterPdfHelper,
    val activity: Activity,
) : NetRequest.ResponseListener<ParentNotebookPrintQuestionsTransPdf>() {
    override fun onResponse(response: ParentNotebookPrintQuestionsTransPdf?) {
        // This runs before the checks, so the loading indicator closes on both the failure path
        // and the success path.
        helper.dismissLoading()
        if (response == null || TextUtils.isEmpty(response.pdfFileUrl)) {
            ToastUtils.showToast("加载失败,请重试")
            return
        }
        helper.openSxPrinterPage(
            response.pdfFileSize,
            activity,
            response.pdfFileUrl,
            "",
        )
    }
}
