/*
 * Listens for page status on the dialog's web view and, when a page finishes, shows the dialog's
 * main view and passes initial data to the page through the fePageInit action. For requests other
 * than type 4 it reads and sets the dialog's hasLoadWeb flag, so the init and the delayed app-bar
 * collapse by PageFinishedRunnable happen on the first finish only.
 */
package com.dradenor.parent.activity.search.fuse

import android.graphics.Bitmap
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebView
import org.json.JSONObject

class SingleResultDialogInitWebViewClosure(val dialog:SingleResultDialog) : HybridWebView.PageStatusListener() {

    override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
        super.onPageStarted(view, s, bitmap)
    }

    override fun onPageFinished(view: WebView?, s: String?) {
        // type 4 always hands the item content to the page; other types init once with dataStr
        if (dialog.singleRequestData?.type != 4) {
            if (!dialog.hasLoadWeb) {
                dialog.showMainView()
                // An empty dataStr skips the fePageInit call but still marks the page as loaded
                // below.
                if (dialog.dataStr.isNotEmpty()) {
                    HybridWebView.ActionCallback("fePageInit", view).call(dialog.dataStr)
                }
                dialog.hasLoadWeb = true
                // After 300 ms the dialog's app bar collapses; with a null view nothing is posted.
                view?.postDelayed(PageFinishedRunnable(this), 300)
            }
        } else {
            dialog.showMainView()
            val callback = HybridWebView.ActionCallback("fePageInit", view)
            val obj = JSONObject()
            // The content is stringified, so a missing request or null content is sent as the text
            // "null".
            obj.put("fisJson", dialog.singleRequestData?.content.toString())
            callback.call(obj.toString())
        }
    }
}
