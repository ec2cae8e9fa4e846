/*
 * Loads the result of one online practice submission and turns it into an UploadModel.
 * loadOnlinePracticeResultData builds the request from the class, homework and submit ids and
 * sends it through Net.request. The success callback maps the first returned ListItem's question,
 * shushi and knowledge lists into app models, then passes the model plus that raw item to
 * successListener. A response with no items calls errorListener with null, and a network error
 * calls it with the NetError.
 */
package com.dradenor.parent.activity.classes

import android.app.Activity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.practice.main.AnswerRecordModel
import com.dradenor.parent.activity.practice.main.ImageInfo
import com.dradenor.parent.activity.practice.main.KnowledgeModel
import com.dradenor.parent.activity.practice.main.ShuShiCol
import com.dradenor.parent.activity.practice.main.ShuShiModel
import com.dradenor.parent.activity.practice.main.ShuShiRow
import com.dradenor.parent.activity.practice.main.UploadModel
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkOnlinereocrdlist

object ClassHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 获取班级在线练习结果
     */
    fun loadOnlinePracticeResultData(
        activity: Activity,
        class_id: String,
        homework_id: String,
        submit_id: String,
        successListener: ((data: UploadModel, item: ParenthomeworkHomeworkOnlinereocrdlist.ListItem) -> Unit)? = null,
        errorListener: ((error: NetError?) -> Unit)? = null
    ) {

        // The argument types given to PatchProxy list the two callbacks as Function2 and
        // Function1, which matches the lambdas' parameter counts.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, class_id, homework_id, submit_id, successListener, errorListener), this, changeQuickRedirect, false, 18704, arrayOf<Class<*>?>(Activity::class.java,String::class.java,String::class.java,String::class.java,Function2::class.java,Function1::class.java), Void.TYPE).isSupported) {
            return
        }
        val input = ParenthomeworkHomeworkOnlinereocrdlist.Input.buildInput(class_id, homework_id, submit_id)
        Net.request(activity, input, object : Net.SuccessListener<ParenthomeworkHomeworkOnlinereocrdlist>() {
            public override fun onResponse(data: ParenthomeworkHomeworkOnlinereocrdlist?) {
                if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 18706, arrayOf<Class<*>?>(ParenthomeworkHomeworkOnlinereocrdlist::class.java), Void.TYPE).isSupported) {
                    return
                }
                var model: UploadModel? = null
                var item: ParenthomeworkHomeworkOnlinereocrdlist.ListItem? = null
                // Only the first item is used. For example, a list of two items yields a model
                // built from index 0 alone.
                if (data != null && data.list != null && !data.list.isEmpty()) {
                    item = data.list.get(0)
                    // Stays null when questionList is null or empty, and UploadModel then receives
                    // null rather than an empty list. The shushi and knowledge lists follow the
                    // same rule.
                    var answerList: MutableList<AnswerRecordModel>? = null
                    if (item.questionList != null && !item.questionList.isEmpty()) {
                        answerList = ArrayList<AnswerRecordModel>()
                        for (q in item.questionList) {
                            // LinkedHashMap keeps images in the server's order, keyed by pos. A
                            // repeated pos replaces the earlier url but keeps the first entry's
                            // position.
                            val imageList: MutableMap<String, ImageInfo> = java.util.LinkedHashMap<String, ImageInfo>()
                            for (info in q.imageList) {
                                imageList.put(info.pos, ImageInfo(info.url, "", ""))
                            }
                            // type and isCorrect are converted with toInt() before each record is
                            // built.
                            answerList.add(AnswerRecordModel(q.tid, q.type.toInt(), q.question, q.answer, q.userAnswer, "", q.isCorrect.toInt(), imageList))
                        }
                    }
                    var shuShiList: MutableList<ShuShiModel>? = null
                    if (item.shushiList != null && !item.shushiList.isEmpty()) {
                        shuShiList = ArrayList<ShuShiModel>()
                        for (s in item.shushiList) {
                            val colList = ArrayList<ShuShiRow>()
                            // Each shushi entry becomes a grid: one ShuShiRow per server row,
                            // holding one ShuShiCol per column.
                            for (rows in s.rows) {
                                val rowList = ArrayList<ShuShiCol>()
                                for (cols in rows.cols) {
                                    rowList.add(ShuShiCol(content = cols.content,
                                            userAnswer = cols.userAnswer,
                                            imageUrl = cols.imageUrl))
                                }
                                colList.add(ShuShiRow(rows.rowType, rowList))
                            }
                            shuShiList.add(ShuShiModel(s.tid, s.question, s.answer, s.type, s.isCorrect, colList))
                        }
                    }
                    var knowledgeList:MutableList<KnowledgeModel>? = null
                    if (item.knowledgeList != null && !item.knowledgeList.isEmpty()) {
                        knowledgeList = ArrayList<KnowledgeModel>()
                        for (k in item.knowledgeList) {
                            // A null userAnswer becomes an empty string, and every other field is
                            // passed through as received.
                            knowledgeList.add(KnowledgeModel(k.tid, k.type, k.question, k.answer,
                                    k.voiceUrl, k.options, k.parsing, k.latexType,
                                    k.arrangeType, k.contentType, k.userAnswer?:"", k.isCorrect))
                        }
                    }
                    // Built whenever at least one item exists, even if all three lists ended up
                    // null. For example, an item with three questions and no shushi or knowledge
                    // entries gives a three-record answerList and two null lists.
                    model = UploadModel(answerList, shuShiList, knowledgeList,
                            item.timeCostMs)
                }
                if (model != null) {
                    // item is always set whenever model is, so the non-null assertion holds here.
                    successListener?.invoke(model, item!!)
                } else {
                    // A null error tells the caller that the request succeeded but returned no
                    // usable item.
                    errorListener?.invoke(null)
                }
            }
        }, object : Net.ErrorListener() {
            public override fun onErrorResponse(error: NetError) {
                if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 18708, arrayOf<Class<*>?>(NetError::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Network failures pass the NetError through unchanged.
                errorListener?.invoke(error)
            }
        })
    }


}
