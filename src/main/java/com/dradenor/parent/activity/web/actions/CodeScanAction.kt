/*
 * Opens the code scanning screen with source "SOURCE_WEB" and returns the scan result to the page.
 * onAction stores the callback and starts the scanner. When the result is OK, onActivityResult
 * parses the returned "isbn_scan_result" text as a JSON object and passes it to that callback.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.Intent
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.feedback.SearchScanCodeActivity
import org.json.JSONObject

@FeAction(name = "codeScanAction")
class CodeScanAction : WebAction() {

    companion object {
        const val REQUEST_CODE_ISBN_SCAN = 1919
        const val ISBN_SCAN_RESULT = "isbn_scan_result"
    }

    var mActivity: Activity? = null

    var mCallBack: HybridWebView.JsCallback? = null

    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        mCallBack = callback
        mActivity = activity
        activity?.startActivityForResult(SearchScanCodeActivity.createIntentAction(activity, "SOURCE_WEB"), REQUEST_CODE_ISBN_SCAN)
    }

    override fun onActivityResult(
        activity: Activity?,
        webView: HybridWebView,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(activity, webView, requestCode, resultCode, data)
        // Only an OK result for this request code produces a reply, so a cancelled scan leaves the
        // page waiting.
        if (requestCode == REQUEST_CODE_ISBN_SCAN && resultCode == Activity.RESULT_OK) {
            val resultString = data?.getStringExtra(ISBN_SCAN_RESULT).orEmpty()
            if (resultString.isNotEmpty()) {
                // The extra must be JSON object text; other text makes the JSONObject constructor
                // throw, and nothing here catches it.
                mCallBack?.call(JSONObject(resultString))
            } else {
                // An empty or missing result still answers with {}, so the page gets a reply.
                mCallBack?.call(JSONObject())
            }
        }
    }

}
