/*
 * Turns a list of question ids from the web page into a printable PDF. It shows a loading dialog
 * through the shared printer helper, then issues a network request whose success and error
 * callbacks carry the rest of the flow; the page callback is never used.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.print.FePrinterPdfHelper
import com.dradenor.parent.activity.print.NotebookPdfResponseCallback
import com.dradenor.parent.activity.print.PrintErrorCallback
import com.dradenor.parent.common.net.model.v1.ParentNotebookPrintQuestionsTransPdf
import org.json.JSONObject

@FeAction(name = "app_ks_printQuestions")
class PrintQuestionsAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (activity == null || params == null) return
        var widJsonStr = params.optString("wids")
        // printType defaults to 2 when the page omits it.
        var printType = params.optInt("printType",2)
        // An empty wids string skips both the loading dialog and the request.
        if (widJsonStr.isNotEmpty()) {
            val helper = FePrinterPdfHelper.getInstance()
            helper.showLoading(activity, "正在加载")
            NetRequest.request(
                activity,
                ParentNotebookPrintQuestionsTransPdf.Input.buildInput(widJsonStr.toString(), printType),
                NotebookPdfResponseCallback(helper,activity),
                PrintErrorCallback()
            )
        }
    }

}
