/*
 * Hosts a web page for printing practice questions. createIntent packs the question list and
 * optional chapter, mission and grade ids and names into an intent for the error-print web URL.
 * onCreate reads these extras back before the base web activity initializes. When the page
 * finishes loading, onWebFinished turns the data into JSON through PracticeHelper and passes it to
 * the page's "onInitPrint" action, at most once. Without a question list, the activity shows an
 * empty-data toast and closes.
 */
package com.dradenor.parent.activity.practice.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.parent.activity.practice.main.PracticeHelper
import com.dradenor.parent.activity.practice.main.QuestionModel
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.Config
import com.dradenor.parent.utils.ToastUtil

class PracticePrintWebActivity : ZybWebActivity() {
    /**
     * Set only after the JSON has actually been sent, so that later page-finish callbacks do not
     * send it again.
     */
    private var isInitPrint: Boolean = false
    private var mQuestions: ArrayList<QuestionModel>? = null
    private var mChapterId: String? = null
    private var mChapterName: String? = null
    private var mMissionId: String? = null
    private var mMissionName: String? = null
    private var mGradeId: String? = null
    private var mGradeName: String? = null


    public override fun onCreate(savedInstanceState: Bundle?) {
        // Every extra is read before super.onCreate, so the fields are already set when the base
        // activity starts.
        var list: ArrayList<QuestionModel>? = null
        val obj = intent.extras?.getSerializable(INPUT_QUESTION)
        // Any extra that is not an ArrayList, or that is missing, leaves mQuestions null. The cast
        // to QuestionModel elements is unchecked.
        if (obj is ArrayList<*>) {
            list = obj as ArrayList<QuestionModel>
        }
        mQuestions = list
        mChapterId = this.intent.extras?.getString(INPUT_CHAPTERID)
        mChapterName = this.intent.extras?.getString(INPUT_CHAPTERNAME)
        mMissionId = this.intent.extras?.getString(INPUT_MISSIONID)
        mMissionName = this.intent.extras?.getString(INPUT_MISSIONNAME)
        mGradeId = this.intent.extras?.getString(INPUT_GRADEID)
        mGradeName = this.intent.extras?.getString(INPUT_GRADENAME)
        super.onCreate(savedInstanceState)
        // This check runs after super.onCreate, so the base activity has initialized before
        // finish() is called.
        if (mQuestions == null) {
            ToastUtil.showToast("数据为空！")
            finish()
        }
    }

    override fun onWebFinished(timeDiff: Boolean) {
        // The JSON is sent only when it has not been sent yet, timeDiff is false, a web view
        // exists and questions are present. If any of these fails, nothing happens on this
        // callback.
        if (!isInitPrint && !timeDiff && webView != null && mQuestions != null) {
            val callback = HybridWebView.ActionCallback("onInitPrint", webView)
            val json = PracticeHelper.translateJsonOld(mQuestions!!, mChapterId, mChapterName, mMissionId, mMissionName, mGradeId, mGradeName)
            // A null JSON leaves isInitPrint false, so the next onWebFinished call tries again.
            if (json != null) {
                isInitPrint = true
                callback.call(json.toString())
            }
        }
    }

    companion object {
        private val INPUT_QUESTION = "INPUT_QUESTION"
        private val INPUT_CHAPTERID = "INPUT_CHAPTERID"
        private val INPUT_CHAPTERNAME = "INPUT_CHAPTERNAME"
        private val INPUT_MISSIONID = "INPUT_MISSIONID"
        private val INPUT_MISSIONNAME = "INPUT_MISSIONNAME"
        private val INPUT_GRADEID = "INPUT_GRADEID"
        private val INPUT_GRADENAME = "INPUT_GRADENAME"

        /**
         * The id and name arguments default to null. A null extra makes getString return null in
         * onCreate, so the matching field stays null.
         */
        fun createIntent(activity: Activity, questions: ArrayList<QuestionModel>, chapterId: String? = null, chapterName: String? = null, missionId: String? = null, missionName: String? = null, gradeId: String? = null, gradeName: String? = null): Intent {
            val builder = ZybWebActivity.IntentBuilder(activity)
            builder.intent.setClass(activity, PracticePrintWebActivity::class.java)
            builder.setUrl(Config.getWebViewUrl("/parent/arithmetic/errorprint"))
            builder.build().putExtra(INPUT_QUESTION, questions)
            builder.build().putExtra(INPUT_CHAPTERID, chapterId)
            builder.build().putExtra(INPUT_CHAPTERNAME, chapterName)
            builder.build().putExtra(INPUT_MISSIONID, missionId)
            builder.build().putExtra(INPUT_MISSIONNAME, missionName)
            builder.build().putExtra(INPUT_GRADEID, gradeId)
            builder.build().putExtra(INPUT_GRADENAME, gradeName)
            return builder.build()
        }
    }
}
