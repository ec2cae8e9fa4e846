/*
 * Starts a practice session when the web page asks, choosing the loading screen from moduleType.
 * Module, section, question count and special-training fields are read from the page's JSON. Type
 * 4 opens the tingsuan loading activity, and type 6 builds a PK intent from pkId, seasonId and
 * resultPath. Every other value, including a missing moduleType read as -1, opens the regular
 * practice loading activity. Nothing is returned through the callback.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import app.prefs.IntParser
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.practice.main.PracticeLoadingActivity
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity
import org.json.JSONObject

/**
 * 开始练习的处理action
 */
@FeAction(name = "FeToStartPractice")
public class FeToStartPracticeAction : WebAction() {
    /**
     * Key names in the page's JSON; showResultRank is turned into a boolean that is true only for
     * 1.
     */
    companion object {
        const val INPUT_PARAM_MODULE_ID = "moduleId"
        const val INPUT_PARAM_SECTION_ID = "sectionId"
        const val INPUT_PARAM_SECTION_NAME = "sectionName"
        const val INPUT_PARAM_QUESTION_AMOUNT = "questionAmount"
        const val INPUT_PARAM_MODULE_TYPE = "moduleType"
        const val INPUT_PARAM_TYPEARITHBOOKREPORT = "typeArithBookReport" //专项训练
        const val INPUT_PARAM_TYPEARITHBOOKREPORTID = "typeArithBookReportId" //专练ID
        const val INPUT_PARAM_SHOW_RESULT_RANK = "showResultRank" //是否展示结果页排名 （0-不展示、1-展示）
        const val INPUT_PARAM_MODULE_ID_FROM = "moduleIdFrom"
    }

    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        if (null == activity || null == jsonObject) {
            return
        }
        val moduleId = jsonObject.optString(INPUT_PARAM_MODULE_ID)
        val sectionId = jsonObject.optString(INPUT_PARAM_SECTION_ID)
        val sectionName = jsonObject.optString(INPUT_PARAM_SECTION_NAME)
        val questionAmount = jsonObject.optInt(INPUT_PARAM_QUESTION_AMOUNT)
        // A missing moduleType becomes -1, which matches neither special case and takes the
        // default branch; a missing questionAmount becomes 0.
        val moduleType = jsonObject.optInt(INPUT_PARAM_MODULE_TYPE, -1)

        var typeArithBookReport = 0L
        val type1 = jsonObject.optString(INPUT_PARAM_TYPEARITHBOOKREPORT)
        // typeArithBookReport arrives as a string and is parsed into a Long, with 0L given to
        // IntParser as the fallback.
        typeArithBookReport = IntParser.parseLongOrDefault(0L, type1)

        var typeArithBookReportId = 0L
        val type2 = jsonObject.optString(INPUT_PARAM_TYPEARITHBOOKREPORTID)
        typeArithBookReportId = IntParser.parseLongOrDefault(0L, type2)

        val showResultRank = jsonObject.optInt(INPUT_PARAM_SHOW_RESULT_RANK, 0)
        // moduleIdFrom defaults to -1 when absent and is passed unchanged to both non-PK loaders.
        val moduleIdFrom = jsonObject.optInt(INPUT_PARAM_MODULE_ID_FROM, -1)
        val intent = when (moduleType) {
            4 -> { // 听算
                PracticeTingsuanLoadingActivity.createIntent(activity, moduleId + "", sectionId, sectionName,
                        questionAmount.toString() + "", 12, "", "", "",
                        typeArithBookReport,
                        typeArithBookReportId,
                        showResultRank == 1,
                        moduleIdFrom)
            }
            // The PK branch ignores the module, section and special-training fields and reads its
            // own three keys; resultPath is passed in the title position.
            6 -> {  //PK
                val pkId = jsonObject.optString("pkId")
                val seasonId = jsonObject.optString("seasonId")
                val title = jsonObject.optString("resultPath")
                PracticeLoadingActivity.createPKIntent(
                    activity,
                    pkId, seasonId, title, 14,
                    8
                )
            }
            else -> {
                // Same arguments as the tingsuan call, except that the three string arguments
                // after 12 are null instead of empty.
                PracticeLoadingActivity.createIntent(activity, moduleId + "", sectionId, sectionName,
                        questionAmount.toString() + "", 12, null, null, null,
                        typeArithBookReport,
                        typeArithBookReportId,
                        showResultRank == 1,
                        moduleIdFrom)
            }
        }
        activity.startActivity(intent)
    }
}
