/*
 * Handles a web notice call by reading the integer "type" field, with -1 when it is missing.
 * Nothing is returned through the callback, and a null json does nothing.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "oralCalculateNotice")
class NoticeAction : WebAction() {

    companion object {
        const val ANSWER_PAGE_START_TIME = 1
    }

    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        json?.apply {
            optInt("type", -1)
        }
    }
}
