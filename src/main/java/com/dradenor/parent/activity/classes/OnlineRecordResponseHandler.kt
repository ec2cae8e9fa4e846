/*
 * Turns a network response of online practice records into an UploadModel and hands it to the
 * onSuccess callback. The request layer calls onResponse with the raw result, which is cast and
 * passed to convertResponse. Only the first record in the response list is used; its question,
 * shushi and knowledge lists are each mapped to model types. A missing or empty list goes to
 * onError instead.
 */
package com.dradenor.parent.activity.classes

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.practice.main.AnswerRecordModel
import com.dradenor.parent.activity.practice.main.ImageInfo
import com.dradenor.parent.activity.practice.main.KnowledgeModel
import com.dradenor.parent.activity.practice.main.ShuShiCol
import com.dradenor.parent.activity.practice.main.ShuShiModel
import com.dradenor.parent.activity.practice.main.ShuShiRow
import com.dradenor.parent.activity.practice.main.UploadModel
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkOnlinereocrdlist

/**
 * 在线作业练习记录响应处理器
 */
class OnlineRecordResponseHandler(
    @JvmField val onSuccess: ((UploadModel, ParenthomeworkHomeworkOnlinereocrdlist.ListItem) -> Unit)?,
    @JvmField val onError: ((NetError?) -> Unit)?
) : NetRequest.ResponseListener() {

    override fun onResponse(obj: Any?) {
        // The nullable cast lets a null result through as null, but a non-null object of another
        // type throws ClassCastException.
        val model = obj as ParenthomeworkHomeworkOnlinereocrdlist?
        convertResponse(model)
    }

    private fun convertResponse(model: ParenthomeworkHomeworkOnlinereocrdlist?) {
        // A null model, a null list or an empty list all give null here.
        val listItem = model?.list?.takeIf { it.isNotEmpty() }?.first()
        
        if (listItem == null) {
            // No NetError exists at this point, so onError gets null. Both callbacks are nullable,
            // so a missing one is skipped silently.
            this.onError?.invoke(null)
            return
        }

        // A null or empty questionList leaves list as null rather than an empty list. The other
        // two sections follow the same rule.
        val list = listItem.questionList?.takeIf { it.isNotEmpty() }?.map { item ->
            val imageMap = mutableMapOf<Int, ImageInfo>()
            item.imageList.forEach {
                // Images are keyed by pos, so a later image with the same pos replaces an earlier
                // one.
                imageMap[it.pos] = ImageInfo(it.url, "", "")
            }
            AnswerRecordModel(
                item.tid, item.type.toInt(), item.question, item.answer,
                item.userAnswer, "", item.isCorrect.toInt(), imageMap
            )
        }
        val shuShiInt = listItem.shushiList?.takeIf { it.isNotEmpty() }?.map { item ->
            val rowList: ArrayList<ShuShiRow> = arrayListOf()
            // Rows and their columns keep the order they had in the source record.
            item.rows.forEach {
                val col: ArrayList<ShuShiCol> = arrayListOf()
                it.cols.forEach {
                    col.add(
                        ShuShiCol(
                            content = it.content, userAnswer = it.userAnswer, imageUrl = it.imageUrl
                        )
                    )
                }
                rowList.add(
                    ShuShiRow(it.rowType, col)
                )
            }
            ShuShiModel(
                item.tid, item.question, item.answer, item.type,
                item.isCorrect, rowList
            )
        }
        // A null userAnswer becomes an empty string before it reaches KnowledgeModel.
        val list2 = listItem.knowledgeList?.takeIf { it.isNotEmpty() }?.map { item ->
            KnowledgeModel(
                item.tid, item.type, item.question, item.answer,
                item.voiceUrl, item.options, item.parsing,
                item.latexType, item.arrangeType, item.contentType,
                item.userAnswer ?: "", item.isCorrect
            )
        }
        val model1 = UploadModel(
            list,
            shuShiInt,
            list2, listItem.timeCostMs
        )
        // The raw record is passed with the built model, so the caller can read fields the model
        // does not carry.
        this.onSuccess?.invoke(model1, listItem)
    }
}
