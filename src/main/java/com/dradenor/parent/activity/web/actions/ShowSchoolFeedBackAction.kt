/*
 * Answers the page call show_school_feedback on a ZybWebActivity. It reads a report path, a
 * project, a result flag and an id, fills defaults for missing values, and passes them to
 * setupActionButton. Other activities ignore the call, and nothing is sent back.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.web.ZybWebActivity
import org.json.JSONObject

@FeAction(name = "show_school_feedback")
class ShowSchoolFeedBackAction : WebAction() {
    companion object {
        private const val ACTION_PARAM_REPORT_PATH = "reportPath"
        private const val ACTION_PARAM_REPORT_PROJECT = "reportProject"
        private const val ACTION_HASRESULT = "hasResult"
        private const val ACTION_ID = "fid"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAction(activity: Activity?, param: JSONObject?, jsCallback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, param, jsCallback), this, changeQuickRedirect, false, 27005, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported || param == null) {
            return
        }
        if (activity == null || activity !is ZybWebActivity) {
            return
        }
        // Missing or non-numeric values fall back to 303, 3 and 1, and a missing fid falls back to
        // the fixed string below. setupActionButton takes project before reportPath, the reverse
        // of the reading order.
        val reportPath = param.optInt(ACTION_PARAM_REPORT_PATH, 303)
        val project = param.optInt(ACTION_PARAM_REPORT_PROJECT, 3)
        val hasResult = param.optInt(ACTION_HASRESULT, 1)
        val fid = param.optString(ACTION_ID, "4c840f8a318fd678ef3d7c618feb8bb8")
        (activity as ZybWebActivity).setupActionButton(project, reportPath, hasResult, fid)
    }
}
