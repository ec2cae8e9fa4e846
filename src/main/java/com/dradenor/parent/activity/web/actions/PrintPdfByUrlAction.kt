/*
 * Passes a PDF url, size and file name from the web page to the shared printer helper, which opens
 * the print page; nothing is sent back to the page.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.print.FePrinterPdfHelper
import org.json.JSONObject

/**
 * 打印pdf地址
 */
@FeAction(name = "app_ks_printPdfByUrl")
class PrintPdfByUrlAction:WebAction() {

    companion object {
        const val INPUT_PDF_URL = "pdfUrl"
        const val INPUT_PDF_SIZE = "pdfSize"
        const val INPUT_PDF_NAME = "pdfName"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {
        // A missing activity or missing params aborts silently.
        if(activity==null||params==null) return
        val url = params.optString(INPUT_PDF_URL)
        // optInt gives 0 when pdfSize is missing or is not a number.
        val size = params.optInt(INPUT_PDF_SIZE)
        val name = params.optString(INPUT_PDF_NAME)
        FePrinterPdfHelper.getInstance().openSxPrinterPage(size,activity,url,name)
    }
}
