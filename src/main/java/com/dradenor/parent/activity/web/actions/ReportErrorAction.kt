/*
 * Registers the reportError action for web pages but does nothing with it: onAction ignores its
 * input and sends no reply, and onActivityResult only hands the result on to the base class.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.Intent
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "reportError")
class ReportErrorAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        json: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
    }

    override fun onActivityResult(activity: Activity?, webView: HybridWebView, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(activity, webView, requestCode, resultCode, data)
    }
}
