/*
 * Converts practice data between server response items and the app's QuestionModel, KnowledgeModel
 * and ShuShiModel types, and back into org.json payloads. The get methods walk each response list
 * and build new model lists field by field. The arithmetic question mappers also ask AudioCache to
 * fetch each item's voice audio. The translate methods then turn models or answer records into
 * JSONObject or JSONArray payloads, wrapping each item in its own try so a JSONException is
 * printed and only that item is dropped. The remaining helpers show a tip dialog, join the tids of
 * correct answers, and open an English practice web page.
 */
package com.dradenor.parent.activity.practice.main

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import com.dradenor.parent.R
import android.text.TextUtils
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.MistakeQuestions
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeQuestions
import com.dradenor.parent.common.net.model.v1.ParenthomeworkPracticeGetquestions
import app.audio.AudioCache
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object PracticeHelper {

    /** Tells once how wrong questions come into the list; the close and confirm buttons dismiss it. */
    fun showAddPracticeWrongDialog(activity: Activity) {
        val dialog = Dialog(activity)
        // The content view has to be set before the lookups below, because findViewById searches
        // the dialog's own content view.
        dialog.setContentView(R.layout.dialog_practice_add_wrong_tip)
        // Each listener is built with the dialog, so it can act on that exact instance when
        // clicked.
        dialog.findViewById<View>(R.id.practice_add_wrong_close).setOnClickListener(PracticeHelperShowAddPracticeWrongDialogClosure(dialog))
        dialog.findViewById<View>(R.id.practice_add_wrong_confirm).setOnClickListener(PracticeHelperShowAddPracticeWrongDialogClosure2(dialog))
        dialog.show()
    }

    var wrongbookisClear: String = ""
        set(value) {
            field = value
        }

    /**
     * A null list yields an empty list rather than null, so callers can iterate the result without
     * a check. Fields are copied in constructor order: tid, type, question, answer, multiAnswer,
     * strokesNum, voiceUrl.
     */
    fun getQuestionModels(questions: List<ParentarithPracticeQuestions.QuestionListItem>?): java.util.ArrayList<QuestionModel> {
        val models = java.util.ArrayList<QuestionModel>()
        if (questions != null) {
            for (question in questions) {
                models.add(QuestionModel(
                    question.tid,
                    question.type,
                    question.question,
                    question.answer,
                    question.multiAnswer,
                    question.strokesNum,
                    question.voiceUrl
                ))
                // TextUtils.isEmpty treats null and "" alike, so items without audio make no
                // AudioCache request. Passing null as the second argument gives fetchAudio nothing
                // to call back, so this method does not wait on the fetch.
                if (!TextUtils.isEmpty(question.voiceUrl)) {
                    AudioCache.instance.fetchAudio(question.voiceUrl, null)
                }
            }
        }
        return models
    }

    /**
     * Same mapping and audio request as getQuestionModels, but it reads MistakeQuestions items and
     * takes a non-null list, so there is no null guard.
     */
    fun getQuestionModelsOnePractice(questions: List<MistakeQuestions.QuestionListItem>): java.util.ArrayList<QuestionModel> {
        val models = java.util.ArrayList<QuestionModel>()
        for (question in questions) {
            models.add(QuestionModel(
                question.tid,
                question.type,
                question.question,
                question.answer,
                question.multiAnswer,
                question.strokesNum,
                question.voiceUrl
            ))
            if (!TextUtils.isEmpty(question.voiceUrl)) {
                AudioCache.instance.fetchAudio(question.voiceUrl, null)
            }
        }
        return models
    }

    /**
     * Unlike the question mappers, this mapper makes no AudioCache request even though voiceUrl is
     * copied. The trailing "" and 0 fill the last two KnowledgeModel constructor slots, so no
     * server value reaches them.
     */
    fun getKnowledgeQuestionModels(questions: List<ParentarithPracticeQuestions.KnowledgeListItem>): java.util.ArrayList<KnowledgeModel> {
        val models = java.util.ArrayList<KnowledgeModel>()
        for (question in questions) {
            models.add(KnowledgeModel(
                question.tid,
                question.type,
                question.question,
                question.answer,
                question.voiceUrl,
                question.options,
                question.parsing,
                question.latexType,
                question.arrangeType,
                question.contentType,
                "",
                0
            ))
        }
        return models
    }
    // 一次专项的题型集合
    fun getKnowledgeQuestionModelsOnePractice(questions: List<MistakeQuestions.KnowledgeListItem>): java.util.ArrayList<KnowledgeModel> {
        // Same field-for-field KnowledgeModel mapping as getKnowledgeQuestionModels, applied to
        // MistakeQuestions items, with the same "" and 0 in the last two slots.
        val models = java.util.ArrayList<KnowledgeModel>()

        for (question in questions) {
            models.add(
                KnowledgeModel(
                    question.tid,
                    question.type,
                    question.question,
                    question.answer,
                    question.voiceUrl,
                    question.options,
                    question.parsing,
                    question.latexType,
                    question.arrangeType,
                    question.contentType,
                    "",
                    0
                )
            )
        }

        return models
    }

    /**
     * Homework items need conversions that the other question mappers skip. type is converted with
     * toInt(), and each strokesNum element is converted into a new Int list, for example ["3","5"]
     * becomes [3,5] when the server sends strings. A non-numeric string would throw
     * NumberFormatException out of the whole call. voiceUrl is always passed as "", so no audio
     * request is made here.
     */
    fun getClassTaskQuestionModels(questions: List<ParenthomeworkPracticeGetquestions.QuestionListItem>): java.util.ArrayList<QuestionModel> {

        val models = java.util.ArrayList<QuestionModel>()

        for (question in questions) {
            val strokeNum = arrayListOf<Int>()
            question.strokesNum.forEach {
                strokeNum.add(it.toInt())
            }
            models.add(
                QuestionModel(
                    question.tid,
                    question.type.toInt(),
                    question.question,
                    question.answer,
                    question.multiAnswer,
                    strokeNum,
                    ""
                )
            )
        }

        return models
    }
    //课后作业
    fun getClassTaskKnowledgeQuestionModels(questions: List<ParenthomeworkPracticeGetquestions.KnowledgeListItem>): java.util.ArrayList<KnowledgeModel> {
        // Same mapping as the other knowledge mappers for homework items; unlike
        // getClassTaskQuestionModels, type is passed through without conversion.
        val models = java.util.ArrayList<KnowledgeModel>()

        for (question in questions) {
            models.add(
                KnowledgeModel(
                    question.tid,
                    question.type,
                    question.question,
                    question.answer,
                    question.voiceUrl,
                    question.options,
                    question.parsing,
                    question.latexType,
                    question.arrangeType,
                    question.contentType,
                    "",
                    0
                )
            )
        }

        return models
    }

    //数式
    fun getShushiModels(shushi: List<ParentarithPracticeQuestions.ShushiListItem>?): ArrayList<ShuShiModel> {
        // Rebuilds each item as a nested rows-of-cols structure, copying only rowType and each
        // col's content, so any other ShuShiCol fields keep their constructor defaults. A null
        // list yields an empty list.
        val shuShiModels = ArrayList<ShuShiModel>()
        if (shushi != null) {
            for (shuShiModel in shushi) {
                val shuShiRows = ArrayList<ShuShiRow>()
                for (shuShiRow in shuShiModel.rows) {
                    val shuShiItems = ArrayList<ShuShiCol>()
                    for (shuShiCol in shuShiRow.cols) {
                        shuShiItems.add(ShuShiCol(shuShiCol.content))
                    }
                    shuShiRows.add(ShuShiRow(shuShiRow.rowType, shuShiItems))
                }
                // This val shadows the loop variable, but its initializer still reads the loop
                // item, because a Kotlin local is not in scope inside its own initializer. The
                // literal 0 fills the fifth constructor slot instead of a server value.
                val shuShiModel=ShuShiModel(
                    shuShiModel.tid,
                    shuShiModel.question,
                    shuShiModel.answer,
                    shuShiModel.type,
                    0,
                    shuShiRows
                )
                shuShiModels.add(shuShiModel)
            }
        }
        return shuShiModels
    }

    //一次专项
    fun getShushiModelsOnePractice(shushi: List<MistakeQuestions.ShushiListItem>): ArrayList<ShuShiModel> {
        // Same nested rebuild as getShushiModels for MistakeQuestions items, with no null guard
        // because the list parameter is non-null.
        val shuShiModels = ArrayList<ShuShiModel>()
        for (shuShiModel in shushi) {
            val shuShiRows = ArrayList<ShuShiRow>()
            for (shuShiRow in shuShiModel.rows) {
                val shuShiItems = ArrayList<ShuShiCol>()
                for (shuShiCol in shuShiRow.cols) {
                    shuShiItems.add(ShuShiCol(shuShiCol.content))
                }
                shuShiRows.add(ShuShiRow(shuShiRow.rowType, shuShiItems))
            }
            val shuShiModel=ShuShiModel(
                shuShiModel.tid,
                shuShiModel.question,
                shuShiModel.answer,
                shuShiModel.type,
                0,
                shuShiRows
            )
            shuShiModels.add(shuShiModel)
        }
        return shuShiModels
    }

    // 用户指引
    fun foundShuShiGuideData(): ShuShiModel {
        // Builds a fixed sample for the guide screen: question "35+32=a" with answer "67" and type
        // 2. It has four rows: rowType 1 with cols "#","3","5"; rowType 1 with "+","3","2";
        // rowType 3 with no cols; and rowType 2 with "#","6","7". The tid is left empty.
        val shuShiRows = ArrayList<ShuShiRow>()
        val shuShiItems1 = ArrayList<ShuShiCol>()
        shuShiItems1.add(ShuShiCol("#"))
        shuShiItems1.add(ShuShiCol("3"))
        shuShiItems1.add(ShuShiCol("5"))
        shuShiRows.add(ShuShiRow(1, shuShiItems1))
        val shuShiItems2 = ArrayList<ShuShiCol>()
        shuShiItems2.add(ShuShiCol("+"))
        shuShiItems2.add(ShuShiCol("3"))
        shuShiItems2.add(ShuShiCol("2"))
        shuShiRows.add(ShuShiRow(1, shuShiItems2))
        val shuShiItems3 = ArrayList<ShuShiCol>()
        shuShiRows.add(ShuShiRow(3, shuShiItems3))
        val shuShiItems4 = ArrayList<ShuShiCol>()
        shuShiItems4.add(ShuShiCol("#"))
        shuShiItems4.add(ShuShiCol("6"))
        shuShiItems4.add(ShuShiCol("7"))
        shuShiRows.add(ShuShiRow(2, shuShiItems4))
        return ShuShiModel("", "35+32=a", "67", 2, 0, shuShiRows)
    }

    /**
     * Homework variant of the nested rebuild; rowType is converted with toInt() before it reaches
     * ShuShiRow, while the other fields are copied unchanged.
     */
    fun getClassTaskShuShiModels(shushi: List<ParenthomeworkPracticeGetquestions.ShushiListItem>): ArrayList<ShuShiModel> {
        val shuShiModels = ArrayList<ShuShiModel>()
        for (shuShiModel in shushi) {
            val shuShirows = ArrayList<ShuShiRow>()
            for (shuShiRow in shuShiModel.rows) {
                val shuShiItems = ArrayList<ShuShiCol>()
                for (shuShiCol in shuShiRow.cols) {
                    shuShiItems.add(ShuShiCol(shuShiCol.content))
                }
                shuShirows.add(
                    ShuShiRow(
                        shuShiRow.rowType.toInt(),
                        shuShiItems
                    )
                )
            }
            val shuShiModel=ShuShiModel(
                shuShiModel.tid,
                shuShiModel.question,
                shuShiModel.answer,
                shuShiModel.type,
                0,
                shuShirows
            )
            shuShiModels.add(shuShiModel)
        }
        return shuShiModels
    }
    //新
    @JvmOverloads
    @JvmStatic
    fun translateJson(questions: List<QuestionModel>?, sectionId: String? = null): JSONObject? {
        // A null list gives a null result, but an empty list still gives an object with an empty
        // questionList. A null sectionId is written as "". For one question and no sectionId, the
        // result is {"questionList":[{...}],"sectionId":""}.
        val questionList = translateQuestions(questions)
        if (questionList != null) {
            try {
                val obj = JSONObject()
                obj.put("questionList", questionList)
                obj.put("sectionId", sectionId ?: "")
                return obj
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Writes tid, type, question, answer, multiAnswer and voiceUrl for each model; strokesNum is
     * not written. Each item has its own try, so a failing put drops only that item and the rest
     * of the array is still returned.
     */
    private fun translateQuestions(questions: List<QuestionModel>?): JSONArray? {
        if (questions != null) {
            val questionArray = JSONArray()
            for (question in questions) {
                try {
                    val obj = JSONObject()
                    obj.put("tid", question.tid)
                    obj.put("type", question.type)
                    obj.put("question", question.question)
                    obj.put("answer", question.answer)
                    obj.put("multiAnswer", question.multiAnswer)
                    obj.put("voiceUrl", question.voiceUrl)
                    questionArray.put(obj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return questionArray
        }
        return null
    }

    @JvmOverloads
    @JvmStatic
    fun translateKnowledgeJson(questions: List<KnowledgeModel>? = null, sectionId: String = ""): JSONObject? {
        // Unlike translateJson, an empty list returns null here rather than an object with an
        // empty array. Each item also carries userAnswer and isCorrect, which the question payload
        // omits.
        if (questions == null || questions.isEmpty()) {
            return null
        }
        val questionList = JSONArray()
        for (question in questions) {
            try {
                val obj = JSONObject()
                obj.put("tid", question.tid)
                obj.put("type", question.type)
                obj.put("question", question.question)
                obj.put("answer", question.answer)
                obj.put("voiceUrl", question.voiceUrl)
                obj.put("options", question.options)
                obj.put("parsing", question.parsing)
                obj.put("latexType", question.latexType)
                obj.put("arrangeType", question.arrangeType)
                obj.put("contentType", question.contentType)
                obj.put("userAnswer", question.userAnswer)
                obj.put("isCorrect", question.isCorrect)
                questionList.put(obj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // The wrapper is built in a separate try after the loop, so item failures never prevent it
        // from being built; a failure here makes the method return null.
        try {
            val obj = JSONObject()
            obj.put("knowledgeList", questionList)
            obj.put("sectionId", sectionId)
            return obj
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null

    }

    //旧
    @JvmOverloads
    @JvmStatic
    fun translateJsonOld(questions: List<QuestionModel>?, chapterId: String? = null, chapterName: String? = null, missionId: String? = null, missionName: String? = null, gradeId: String? = null, gradeName: String? = null): JSONObject? {
        // Older payload shape: the list goes under "exerciseList" instead of "questionList", and
        // each of the six chapter, mission and grade values is written as "" when null, so every
        // key is always present.
        val questionList = translateQuestionsOld(questions)
        if (questionList != null) {
            try {
                val obj = JSONObject()
                obj.put("exerciseList", questionList)
                obj.put("chapterId", chapterId ?: "")
                obj.put("chapterName", chapterName ?: "")
                obj.put("missionId", missionId ?: "")
                obj.put("missionName", missionName ?: "")
                obj.put("gradeId", gradeId ?: "")
                obj.put("gradeName", gradeName ?: "")
                return obj
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * The older item shape renames keys: tid becomes "qid" and question becomes "content". The
     * comma-separated answer string is expanded into a JSON array by translateAnswer.
     */
    private fun translateQuestionsOld(questions: List<QuestionModel>?): JSONArray? {
        if (questions != null) {
            val questionArray = JSONArray()
            for (question in questions) {
                try {
                    val obj = JSONObject()
                    obj.put("qid", question.tid)
                    obj.put("type", question.type)
                    obj.put("content", question.question)
                    obj.put("answer", translateAnswer(question.answer))
                    questionArray.put(obj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return questionArray
        }
        return null
    }

    private fun translateAnswer(answer: String): JSONArray {
        var answerArray = JSONArray()
        if (!TextUtils.isEmpty(answer)) {
            // Trailing empty pieces are dropped, but inner ones are kept: "3,5," gives ["3","5"],
            // "3,,5" gives ["3","","5"], and ",," gives an empty array. Empty or null input skips
            // the split and returns [].
            val answers = answer.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (ans in answers) {
                answerArray.put(ans)
            }
        }
        return answerArray
    }

    @JvmOverloads
    @JvmStatic
    fun translateAnswerRecords(questions: List<AnswerRecordModel>?, uploadImage: Boolean = false): JSONArray? {
        if (questions != null) {
            var answerRecordList = JSONArray()
            for (question in questions) {
                try {
                    val obj = JSONObject()
                    obj.put("tid", question.tid)
                    obj.put("type", question.type)
                    obj.put("question", question.question)
                    obj.put("answer", question.answer)
                    obj.put("userAnswer", question.userAnswer)
                    obj.put("multiAnswer", question.multiAnswer)
                    obj.put("isCorrect", question.isCorrect)
                    // imageList is iterated as map entries and only the values are read, so the
                    // keys never reach the JSON. The "imageList" key is left out entirely when
                    // there are no images.
                    if (!question.imageList.isEmpty()) {
                        var imageArray = JSONArray()
                        for (it in question.imageList) {
                            var imgObj = JSONObject()
                            imgObj.put("url", it.value.url)
                            if (uploadImage) {
                                imgObj.put("imageBase64", it.value.imageBase64)
                            }
                            imageArray.put(imgObj)
                        }
                        obj.put("imageList", imageArray)
                    }
                    answerRecordList.put(obj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return answerRecordList
        }
        return null
    }

    @JvmOverloads
    @JvmStatic
    fun translateKnowledgeAnswerRecords(questions: List<KnowledgeModel>?, isReport: Boolean = false): JSONArray? {
        if (questions != null) {
            var answerRecordList = JSONArray()
            for (question in questions) {
                try {
                    val obj = JSONObject()
                    if (isReport) {
                        obj.put("tid", question.tid)
                        obj.put("type", question.type)
                        obj.put("userAnswer", question.userAnswer)
                        obj.put("isCorrect", question.isCorrect)
                    } else {
                        obj.put("tid", question.tid)
                        obj.put("type", question.type)
                        obj.put("question", question.question)
                        obj.put("answer", question.answer)
                        obj.put("voiceUrl", question.voiceUrl)
                        obj.put("options", question.options)
                        obj.put("parsing", question.parsing)
                        obj.put("latexType", question.latexType)
                        obj.put("arrangeType", question.arrangeType)
                        obj.put("contentType", question.contentType)
                        obj.put("userAnswer", question.userAnswer)
                        obj.put("isCorrect", question.isCorrect)
                    }
                    answerRecordList.put(obj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return answerRecordList
        }
        return null

    }

    //数式
    @JvmOverloads
    @JvmStatic
    fun translateShushiAnswerRecords(shushi: List<ShuShiModel>?, uploadImage: Boolean = false): JSONArray? {
        if (shushi != null) {
            var answerRecordList = JSONArray()
            for (shuShiModel in shushi) {
                try {
                    val obj = JSONObject()
                    obj.put("tid", shuShiModel.tid)
                    obj.put("type", shuShiModel.type)
                    obj.put("question", shuShiModel.question)
                    obj.put("answer", shuShiModel.answer)
                    obj.put("isCorrect", shuShiModel.isCorrect)
                    val rowArray = JSONArray()
                    for (row in shuShiModel.rows) {
                        val rowObj = JSONObject()
                        val colArray = JSONArray()
                        for (col in row.cols) {
                            val colObj = JSONObject()
                            colObj.put("content", col.content)
                            // Optional column keys are written only when non-empty according to
                            // StringUtil.isEmpty; content is always written.
                            if (!StringUtil.isEmpty(col.userAnswer)) {
                                colObj.put("userAnswer", col.userAnswer)
                            }
                            if (!StringUtil.isEmpty(col.imageUrl)) {
                                colObj.put("imageUrl", col.imageUrl)
                            }
                            // The base64 image is sent only when the caller asks for uploadImage
                            // and a value exists; otherwise only imageUrl, when present, refers to
                            // the image.
                            if (uploadImage && !StringUtil.isEmpty(col.imageBase64)) {
                                colObj.put("imageBase64", col.imageBase64)
                            }

                            colArray.put(colObj)
                        }
                        rowObj.put("rowType", row.rowType)
                        rowObj.put("cols", colArray)
                        rowArray.put(rowObj)
                    }
                    obj.put("rows", rowArray)
                    answerRecordList.put(obj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return answerRecordList
        }
        return null

    }

    /**
     * Collects the tid of every record with isCorrect == 1 from data, then shuShiData, then
     * knowledgeData, skipping null lists. Each tid is followed by a comma, and the last comma is
     * removed. For example, data tids a (1) and b (0) plus knowledge tid c (1) give "a,c". With no
     * correct records, the result is "".
     */
    fun getClearMistakeWids(upload: UploadModel): String {
        val builder = StringBuilder()
        upload.data?.let {
            for (questionModel in it) {
                if (questionModel.isCorrect==1){
                    builder.append(questionModel.tid)
                    builder.append(",")
                }
            }
        }
        upload.shuShiData?.let {
            for (questionModel in it) {
                if (questionModel.isCorrect==1){
                    builder.append(questionModel.tid)
                    builder.append(",")
                }
            }
        }
        upload.knowledgeData?.let {
            for (questionModel in it) {
                if (questionModel.isCorrect==1){
                    builder.append(questionModel.tid)
                    builder.append(",")
                }
            }
        }
        // The guard keeps deleteCharAt from running on an empty builder, where index -1 would
        // throw.
        if (builder.isNotEmpty()){
            builder.deleteCharAt(builder.length-1)
        }
        return builder.toString()
    }

    /**
     * When originalUrl is empty, one of two fixed app routes is used, chosen by isEngRead.
     * moduleId_from is always appended, but unitId is appended only to a caller-supplied URL. So
     * originalUrl "" with isEngRead false opens the dictation route carrying only moduleId_from,
     * and unitId is not passed on.
     */
    fun practiceEnglishDictationRange(context: Context, unitId: String, moduleIdFrom: String, originalUrl: String = "", isEngRead: Boolean = false) {
        val url = if (TextUtils.isEmpty(originalUrl)) {
            if (isEngRead) {
                "zyb://practice/page/englishFollowText"
            } else {
                "zyb://practice/page/english-dictation-range"
            }
        } else{
            originalUrl
        }

        // 仅对传入的地址追加 unitId
        val finalUrl = if (!TextUtils.isEmpty(originalUrl)) {
            WebUrlUtil.appendParam(
                    url,
                    "unitId",
                    unitId
            )
        } else{
            url
        }
        // The full-screen, no-title-bar intent is started from the given context; the final URL
        // always ends with the moduleId_from parameter because it is appended last.
        context.startActivity(
                ZybWebActivity.createNoTitleBarFullScreenIntent(
                        context,
                        WebUrlUtil.appendParam(
                                finalUrl,
                                "moduleId_from",
                                moduleIdFrom
                        )
                )
        )
    }
}
