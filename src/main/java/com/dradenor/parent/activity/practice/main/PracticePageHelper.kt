/*
 * Converts practice data between the network response, the in-memory models the practice screens
 * use, and the JSON sent to their web pages, and opens the dictation range web page. Response
 * lists go through the to...Models methods, which turn a null list into an empty one. The
 * to...Json methods go the other way and return null for a null list. Each JSON builder catches
 * JSONException per item, so a failing item is logged and left out while the rest still go
 * through. The object also holds the current page url as shared mutable state.
 */
package com.dradenor.parent.activity.practice.main

import android.content.Context
import android.text.TextUtils
import app.audio.AudioCache
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeQuestions
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.prefs.StringUtils

internal object PracticePageHelper {

    /**
     * This is a plain JvmField, so Java code reads and writes it directly; setCurrentUrl is the
     * Kotlin-style setter for the same field.
     */
    @JvmField
    var currentUrl = ""

    fun setCurrentUrl(url: String) {
        currentUrl = url
    }

    /**
     * Besides copying each item, this starts an audio fetch with no callback for every non-empty
     * voiceUrl, so the sounds are requested as soon as the questions are converted.
     */
    fun toQuestionModels(list: List<ParentarithPracticeQuestions.QuestionListItem>?): ArrayList<QuestionModel> {
        val result = ArrayList<QuestionModel>()
        list?.forEach {
            result.add(QuestionModel(it.tid, it.type, it.question, it.answer, it.multiAnswer, it.strokesNum, it.voiceUrl))
            if (!TextUtils.isEmpty(it.voiceUrl)) {
                AudioCache.instance.fetchAudio(it.voiceUrl, null)
            }
        }
        return result
    }

    /** A null list gives an empty list; the knowledge items carry no user answer yet. */
    @JvmStatic
    fun toKnowLedgeModels(list: List<ParentarithPracticeQuestions.KnowledgeListItem>?): ArrayList<KnowledgeModel> {
        val result = ArrayList<KnowledgeModel>()
        list?.forEach {
            result.add(KnowledgeModel(it.tid, it.type, it.question, it.answer, it.voiceUrl, it.options, it.parsing,
                it.latexType, it.arrangeType, it.contentType))
        }
        return result
    }

    /**
     * Wraps the question array as questionList next to sectionId, and a null sectionId is written
     * as an empty string. A null list gives null, while an empty list still gives an object with
     * an empty questionList.
     */
    @JvmStatic
    fun toQuestionSectionJson(sectionId: String?, list: List<QuestionModel>?): JSONObject? {
        val array = toQuestionsJson(list)
        array?.let {
            try {
                val json = JSONObject()
                json.put("questionList", it)
                json.put("sectionId", sectionId ?: "")
                return json
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Unlike toAnswerRecordJson, the item object is made outside the try, but the effect is the
     * same: an item whose put fails is not added. An empty list gives an empty array, and only
     * null gives null.
     */
    private fun toQuestionsJson(list: List<QuestionModel>?): JSONArray? {
        list?.let {
            val result = JSONArray()
            it.forEach {
                val item = JSONObject()
                try {
                    item.put("tid", it.tid)
                    item.put("type", it.type)
                    item.put("question", it.question)
                    item.put("answer", it.answer)
                    item.put("multiAnswer", it.multiAnswer)
                    item.put("voiceUrl", it.voiceUrl)
                    result.put(item)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return result
        }
        return null
    }

    /**
     * Each record carries the question, the user's answer and correctness. imageList appears only
     * when the record has images, and each image gives its url plus, when hasBase64 is true, its
     * base64 data, so callers choose whether the image data is sent.
     */
    @JvmStatic
    fun toAnswerRecordJson(list: List<AnswerRecordModel>?, hasBase64: Boolean): JSONArray? {
        list?.let {
            val result = JSONArray()
            it.forEach {
                try {
                    val item = JSONObject()
                    item.put("tid", it.tid)
                    item.put("type", it.type)
                    item.put("question", it.question)
                    item.put("answer", it.answer)
                    item.put("userAnswer", it.userAnswer)
                    item.put("multiAnswer", it.multiAnswer)
                    item.put("isCorrect", it.isCorrect)

                    if (it.imageList.isNotEmpty()) {
                        val imageList = JSONArray()
                        // map is used only for its side effect. Map keys are not written, so
                        // images appear in the map's iteration order with just their values.
                        it.imageList.entries.map { entry ->
                            val imageItem = JSONObject()
                            imageItem.put("url", entry.value.url)
                            if (hasBase64) {
                                imageItem.put("imageBase64", entry.value.imageBase64)
                            }
                            imageList.put(imageItem)
                        }
                        item.put("imageList", imageList)
                    }
                    result.put(item)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return result
        }

        return null
    }

    /**
     * This is stricter than toQuestionSectionJson: an empty list returns null as well as a null
     * list, so a non-null result always comes from a list with at least one item.
     */
    @JvmStatic
    fun toKnowledgeSectionJson(sectionId: String, list: List<KnowledgeModel>?): JSONObject? {
        if (list != null && list.isNotEmpty()) {
            val knowledgeJsonArray = JSONArray()
            list.forEach {
                val item = JSONObject()
                try {
                    item.put("tid", it.tid)
                    item.put("type", it.type)
                    item.put("question", it.question)
                    item.put("answer", it.answer)
                    item.put("voiceUrl", it.voiceUrl)
                    item.put("options", it.options)
                    item.put("parsing", it.parsing)
                    item.put("latexType", it.latexType)
                    item.put("arrangeType", it.arrangeType)
                    item.put("contentType", it.contentType)
                    item.put("userAnswer", it.userAnswer)
                    item.put("isCorrect", it.isCorrect)
                    knowledgeJsonArray.put(item)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            try {
                val json = JSONObject()
                json.put("knowledgeList", knowledgeJsonArray)
                json.put("sectionId", sectionId)
                return json
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * hasUserAnswer picks the shape. True writes only tid, type, userAnswer and isCorrect, keyed
     * by tid. False writes every field, userAnswer and isCorrect included. For example, an item
     * with tid 7 gives four keys with true and twelve with false.
     */
    @JvmStatic
    fun toKnowledgeJson(list: List<KnowledgeModel>?, hasUserAnswer: Boolean): JSONArray? {
        list?.let {
            val result = JSONArray()
            it.forEach {
                val item = JSONObject()
                try {
                    if (hasUserAnswer) {
                        item.put("tid", it.tid)
                        item.put("type", it.type)
                        item.put("userAnswer", it.userAnswer)
                        item.put("isCorrect", it.isCorrect)
                    } else {
                        item.put("tid", it.tid)
                        item.put("type", it.type)
                        item.put("question", it.question)
                        item.put("answer", it.answer)
                        item.put("voiceUrl", it.voiceUrl)
                        item.put("options", it.options)
                        item.put("parsing", it.parsing)
                        item.put("latexType", it.latexType)
                        item.put("arrangeType", it.arrangeType)
                        item.put("contentType", it.contentType)
                        item.put("userAnswer", it.userAnswer)
                        item.put("isCorrect", it.isCorrect)
                    }
                    result.put(item)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return result
        }

        return null
    }

    /**
     * Copies the nested row and column structure into fresh lists, with each column built from its
     * content alone. The fifth constructor argument is fixed at 0 for every item.
     */
    fun toShuShiModels(list: List<ParentarithPracticeQuestions.ShushiListItem>?): ArrayList<ShuShiModel> {
        val result = ArrayList<ShuShiModel>()
        list?.forEach {

            val rows = ArrayList<ShuShiRow>()
            it.rows.forEach {
                val cols = ArrayList<ShuShiCol>()
                it.cols.forEach {
                    cols.add(ShuShiCol(it.content))
                }
                rows.add(ShuShiRow(it.rowType, cols))
            }

            result.add(ShuShiModel(it.tid, it.question, it.answer, it.type, 0, rows))
        }
        return result
    }

    /**
     * Writes the row and column grid back out with the user's work. Optional column keys appear
     * only when non-empty, and imageBase64 needs both hasBase64 and a non-empty value. For
     * example, a column with content and only an image url gives content and imageUrl, never a
     * userAnswer key.
     */
    @JvmStatic
    fun toShuShiJson(list: List<ShuShiModel>?, hasBase64: Boolean): JSONArray? {
        list?.let {
            val result = JSONArray()

            // The try covers a whole item, so a failure anywhere in its rows drops that item
            // entirely rather than one column.
            it.forEach { item ->
                try {
                    val jsonItem = JSONObject()
                    jsonItem.put("tid", item.tid)
                    jsonItem.put("type", item.type)
                    jsonItem.put("question", item.question)
                    jsonItem.put("answer", item.answer)
                    jsonItem.put("isCorrect", item.isCorrect)
                    val rowsJsonArray = JSONArray()
                    for (row in item.rows) {
                        val rowJson = JSONObject()
                        val colArr = JSONArray()
                        for (col in row.cols) {
                            val colJson = JSONObject()
                            colJson.put("content", col.content)
                            if (!StringUtils.isEmpty(col.userAnswer)) {
                                colJson.put("userAnswer", col.userAnswer)
                            }
                            if (!StringUtils.isEmpty(col.imageUrl)) {
                                colJson.put("imageUrl", col.imageUrl)
                            }

                            if (hasBase64 && !StringUtils.isEmpty(col.imageBase64)) {
                                colJson.put("imageBase64", col.imageBase64)
                            }
                            colArr.put(colJson)
                        }
                        rowJson.put("rowType", row.rowType)
                        rowJson.put("cols", colArr)
                        rowsJsonArray.put(rowJson)
                    }
                    jsonItem.put("rows", rowsJsonArray)

                    result.put(jsonItem)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return result
        }
        return null
    }

    /**
     * Opens the dictation range page: the given url with the unit id added,
     * or the built-in page when no url is given.
     */
    fun startDictationRangePage(context: Context, unitId: String, moduleIdFrom: String, originalUrl: String, flag: Boolean = false) {
        var prePageUrl = originalUrl
        // Only a caller-given url gets unitId. With an empty originalUrl and moduleIdFrom m1, the
        // result is the built-in page with just the moduleId_from parameter set to m1.
        val empty = TextUtils.isEmpty(originalUrl)
        if (empty) {
            prePageUrl = "zyb://practice/page/english-dictation-range"
        }
        if (!empty) {
            prePageUrl = WebUrlUtil.appendParam(prePageUrl, "unitId", unitId)
        }
        val url = WebUrlUtil.appendParam(prePageUrl, "moduleId_from", moduleIdFrom)
        // Opens the url in the app's web activity full screen, without a title bar.
        val intent = ZybWebActivity.createNoTitleBarFullScreenIntent(context, url)
        context.startActivity(intent)
    }
}
