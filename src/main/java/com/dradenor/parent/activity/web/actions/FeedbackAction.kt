/*
 * Submits user feedback from the web page. It reads the project, path, type, remark and NPS score
 * from the JSON argument and forwards them with the current activity to
 * ReportUtil.submissionReport. Nothing is returned to the page.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.dradenor.parent.activity.report.ReportUtil
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 反馈的处理Action
 */
@FeAction(name = "app_feedback")
public class FeedbackAction : WebAction() {
    companion object {
        // 反馈的工程
        private const val ACTION_PARAM_FEEDBACK_PROJECT = "feedbackProject"

        // 反馈的路径，默认-1
        private const val ACTION_PARAM_FEEDBACK_PATH = "feedbackPath"

        // 反馈的类型
        private const val ACTION_PARAM_FEEDBACK_TYPE = "feedbackType"

        // 反馈备注
        private const val ACTION_PARAM_FEEDBACK_REMARK = "feedbackRemark"

        // 反馈时的打分
        private const val ACTION_PARAM_FEEDBACK_NPS_SCORE = "feedbackNpsScore"
    }

    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        if (null == activity || null == jsonObject) {
            return
        }
        // Missing numeric keys become -1 for project and path and 0 for the score, and missing
        // text keys become empty strings. The fifth argument to submissionReport is always empty.
        val project = jsonObject.optInt(ACTION_PARAM_FEEDBACK_PROJECT, -1)
        val path = jsonObject.optInt(ACTION_PARAM_FEEDBACK_PATH, -1)
        val type = jsonObject.optString(ACTION_PARAM_FEEDBACK_TYPE, "")
        val remark = jsonObject.optString(ACTION_PARAM_FEEDBACK_REMARK, "")
        val npsScore = jsonObject.optInt(ACTION_PARAM_FEEDBACK_NPS_SCORE, 0)
        ReportUtil.submissionReport(activity, project, path, type, "", remark, npsScore = npsScore)
    }
}
