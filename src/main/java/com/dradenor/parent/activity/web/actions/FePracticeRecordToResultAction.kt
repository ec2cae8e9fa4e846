/*
 * Opens the practice result screen for a past exercise record sent by the web page. The
 * recordResultJson string is parsed with Gson into PracticeExerciseDetail and passed through
 * ResponseDecryptor. Its detail is then converted into three lists: answered questions,
 * vertical-arithmetic grids and knowledge questions. These lists and the time cost are wrapped in
 * an UploadModel, which goes into PracticeResultActivity's intent together with section and score
 * fields from the same detail. The callback is not used.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.crypto2.ResponseDecryptor
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.gson.GsonFactory
import com.dradenor.parent.activity.practice.main.AnswerRecordModel
import com.dradenor.parent.activity.practice.main.ImageInfo
import com.dradenor.parent.activity.practice.main.KnowledgeModel
import com.dradenor.parent.activity.practice.main.ShuShiCol
import com.dradenor.parent.activity.practice.main.ShuShiModel
import com.dradenor.parent.activity.practice.main.ShuShiRow
import com.dradenor.parent.activity.practice.main.UploadModel
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.activity.record.PracticeExerciseDetail
import org.json.JSONObject

@FeAction(name = "fePracticeRecordToResult")
public class FePracticeRecordToResultAction : WebAction() {
    companion object {
        const val INPUT_PARAM_RECORD_RESULT_JSON = "recordResultJson"
    }

    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        if (null == activity || null == jsonObject) {
            return
        }
        // An empty or missing recordResultJson ends the action without opening anything.
        val data = jsonObject.optString(INPUT_PARAM_RECORD_RESULT_JSON)
        if (!TextUtils.isEmpty(data)) {
            var response: PracticeExerciseDetail? = null
            // If Gson throws, response stays null and nothing opens; if only decryption throws,
            // response keeps the parsed object and the screen is still built from it.
            try {
                response = GsonFactory.getGson().fromJson(data, PracticeExerciseDetail::class.java)
                response = ResponseDecryptor.INSTANCE.decryptResponse(response)
            } catch (e: Exception) {
            }
            val model = response?.detail
            if (null != model) {
                // Each list stays null rather than empty when the record has no entries of that
                // kind, so UploadModel receives null for absent sections.
                var taskRecordList: ArrayList<AnswerRecordModel>? = null
                if (model.questionList != null && model.questionList.size > 0) {
                    taskRecordList = ArrayList<AnswerRecordModel>()
                    for (h in model.questionList) {
                        // Images are keyed by pos in insertion order, and a repeated pos keeps the
                        // last url; only the url is carried, and the other two ImageInfo fields
                        // are empty.
                        val data: MutableMap<String, ImageInfo> =
                            LinkedHashMap<String, ImageInfo>()
                        for (p in h.imageList) {
                            val imageInfo = ImageInfo(p.url, "", "")
                            data[p.pos] = imageInfo
                        }
                        // A null userAnswer becomes an empty string, and the sixth argument is
                        // always empty here.
                        val item = AnswerRecordModel(
                            h.tid, h.type,
                            h.question, h.answer, if (h.userAnswer == null) "" else h.userAnswer,
                            "", h.isCorrect, data
                        )
                        taskRecordList.add(item)
                    }
                }
                var shuShiModelList: ArrayList<ShuShiModel>? = null
                if (model.shushiList != null && model.shushiList.size > 0) {
                    shuShiModelList = ArrayList<ShuShiModel>()
                    for (h in model.shushiList) {
                        val rows: MutableList<ShuShiRow> = java.util.ArrayList()
                        for (r in h.rows) {
                            val cols: MutableList<ShuShiCol> =
                                java.util.ArrayList()
                            for (c in r.cols) {
                                // Record replay rebuilds vertical-arithmetic cells from content,
                                // user answer and image only; both flags are false and the other
                                // fields empty.
                                val col = ShuShiCol(
                                    c.content, false,
                                    false, c.userAnswer, "", c.imageUrl, "", null
                                )
                                cols.add(col)
                            }
                            // Rows keep their rowType and the order in which the record lists
                            // them.
                            val row = ShuShiRow(r.rowType, cols)
                            rows.add(row)
                        }
                        shuShiModelList.add(
                            ShuShiModel(
                                h.tid, h.question,
                                h.answer, h.type, h.isCorrect, rows
                            )
                        )
                    }
                }
                // Knowledge questions are copied field by field, including voice url, options,
                // parsing, layout types, user answer and correctness.
                var knowledgeList: java.util.ArrayList<KnowledgeModel>? = null
                if (model.knowledgeList != null && model.knowledgeList.size > 0) {
                    knowledgeList = java.util.ArrayList()
                    for (h in model.knowledgeList) {
                        knowledgeList.add(
                            KnowledgeModel(
                                h.tid, h.type, h.question,
                                h.answer, h.voiceUrl, h.options, h.parsing, h.latexType, h.arrangeType, h.contentType, h.userAnswer, h.isCorrect
                            )
                        )
                    }
                }
                val uploadModel = UploadModel(
                    taskRecordList, shuShiModelList, knowledgeList,
                    model.timeCostMs
                )
                // sectionId and totalAmount become strings by appending an empty string, and
                // dataType 0 sets the flag passed after false. The remaining literal arguments are
                // the same for every record replay.
                val intent: Intent? = PracticeResultActivity.factory.createIntent(
                    activity, "", model.sectionId.toString() + "",
                    model.sectionName, model.correctAmount, model.totalAmount.toString() + "",
                    uploadModel, "1", "record", 2, false, model.dataType == 0, 0, "",
                    "", 0, 0, 0L, 0L, model.mainTitleType, model.lastSpeed, false, 5
                )
                // moduleName goes in as a separate extra under INPUT_MODULE_NAME, outside the
                // factory's parameters; the safe call skips it if the factory returns no intent.
                intent?.putExtra("INPUT_MODULE_NAME", model.moduleName)
                activity.startActivity(intent)
            }
        }
    }
}
