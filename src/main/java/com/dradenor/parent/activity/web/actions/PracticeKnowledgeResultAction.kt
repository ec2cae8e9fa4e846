/*
 * Handles the web page's report of a finished practice. It rebuilds each answered question from
 * the "result" JSON array as a KnowledgeModel. It reads ids and the source context from the
 * hosting PracticeKnowledgeActivity when the host is one. It then opens PracticeResultActivity
 * with all of this and finishes the current activity. With any other host, ids become empty
 * strings or zero and moduleType becomes 4.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.practice.main.KnowledgeModel
import com.dradenor.parent.activity.practice.main.PracticeKnowledgeActivity
import com.dradenor.parent.activity.practice.main.UploadModel
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "practiceKnowledgeResult")
class PracticeKnowledgeResultAction : WebAction() {

    /**
     * JSONArray and the getX reads throw JSONException for a malformed result or for any missing
     * or mistyped item field. One bad entry therefore ends the action before the result page
     * opens.
     */
    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, actValue: JSONObject?, result: HybridWebView.JsCallback?) {
        if(PatchProxy.proxy(arrayOf<Any?>(
                activity,
                actValue,
                result),
                this, changeQuickRedirect,
                false,
                26895,
                arrayOf<Class<*>>(Activity::class.java,JSONObject::class.java, HybridWebView.JsCallback::class.java),
                Void.TYPE).isSupported){
            return
        }
        if (activity == null || actValue == null) {
            return
        }
        // The top-level reads use optX, so missing counts or time become 0 instead of throwing.
        val userAnswer = actValue.optString(INPUT_RESULT)
        val rightCount = actValue.optInt(INPUT_RIGHT_COUNT)
        val questionAmount = actValue.optInt(INPUT_QUESTION_AMOUNT)
        val timeUse = actValue.optLong(INPUT_TIMECOST)
        // A missing or empty result stops here, before any parsing or navigation.
        if (TextUtils.isEmpty(userAnswer)) {
            return
        }

        // Every context value below comes from the host only when it is a
        // PracticeKnowledgeActivity. Otherwise it is an empty string or zero.
        val isKKSActivity = activity is PracticeKnowledgeActivity
        val moduleId = if (isKKSActivity) {
            (activity as PracticeKnowledgeActivity).moduleId
        } else {
            "" // 默认值
        }
        val sectionId = if (isKKSActivity) {
            (activity as PracticeKnowledgeActivity).sectionId
        } else {
            "" // 默认值
        }
        val sectionName = if (isKKSActivity) {
            (activity as PracticeKnowledgeActivity).sectionName
        } else {
            "" // 默认值
        }
        val moduleIdFrom = if (isKKSActivity) {
            (activity as PracticeKnowledgeActivity).moduleIdFrom
        } else {
            0
        }

        // mFrom values 6 and 8 are kept, and every other mFrom becomes 10, so mFrom 3 gives 10. A
        // host of another type gives 4.
        val moduleType: Int = when {
            isKKSActivity -> {
                when ((activity as PracticeKnowledgeActivity).mFrom) {
                    6 -> 6
                    8 -> 8
                    else -> 10
                }
            }
            else -> {
                4
            }
        }

        val homeworkId = if (isKKSActivity) {
            (activity as PracticeKnowledgeActivity).mHomeWorkId
        } else {
            0L
        }

        val arithTaskId = if (isKKSActivity) {
            (activity as PracticeKnowledgeActivity).mTypeArithBookReport
        } else {
            0L
        }

        val arithBookReportId = if (isKKSActivity) {
            (activity as PracticeKnowledgeActivity).mTypeArithBookReportId
        } else {
            0L
        }

        val questions = mutableListOf<KnowledgeModel>()
        val array = JSONArray(userAnswer)
        val count = array.length()
        for (i in 0 until count) {
            val jsonObj = array.getJSONObject(i)
            // Each item must contain all twelve keys read here, and unlike the top-level reads,
            // getString and getInt throw when a key is absent.
            val id = jsonObj.getString("tid")
            val type = jsonObj.getInt("type")
            val question = jsonObj.getString("question")
            val answer = jsonObj.getString("answer")
            val answerFromInput = jsonObj.getString("userAnswer")
            val isCorrect = jsonObj.getInt("isCorrect")
            val voiceUrl = jsonObj.getString("voiceUrl")
            val options = jsonObj.getString("options")
            val parsing = jsonObj.getString("parsing")
            val latexType = jsonObj.getInt("latexType")
            val arrangeType= jsonObj.getInt("arrangeType")
            val contentType = jsonObj.getInt("contentType")
            val k = KnowledgeModel(id,type,question,answer,voiceUrl,options,parsing,latexType,arrangeType,contentType,answerFromInput,isCorrect)
            questions.add(k)
        }
        // moduleType 6 gives "revise" and 8 gives "taskPractice". Both 10 and 4 fall to
        // "practice".
        val sourceType = when (moduleType) {
            6 -> {
                "revise"
            }
            8 -> {
                "taskPractice"
            }
            else -> {
                "practice"
            }
        }
        // Only the rebuilt question list and the time used go into UploadModel, and its first two
        // arguments are null.
        val m = UploadModel(null, null, questions, timeUse)
        // questionAmount is passed as text, so 12 becomes "12". The literal "1" and the two false
        // flags are the same for every result.
        val intent = PracticeResultActivity.createIntent(
            activity,
            moduleId,
            sectionId,
            sectionName,
            rightCount,
            questionAmount.toString(),
            m,
            "1",
            sourceType,
            moduleType,
            false,
            false,
            homeworkId,
            typeArithBookReport = arithTaskId,
            typeArithBookReportId = arithBookReportId,
            dadianModuleFrom = moduleIdFrom
        )
        activity.startActivity(intent)
        // The practice page closes after the result page starts, so going back from the results
        // skips it.
        activity.finish()
    }

    companion object {
        /**
         * Keys of the top-level JSON sent by the page.
         */
        const val INPUT_RESULT = "result"
        const val INPUT_RIGHT_COUNT = "rightCount"
        const val INPUT_QUESTION_AMOUNT = "questionAmount"
        const val INPUT_TIMECOST = "timeCost"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
