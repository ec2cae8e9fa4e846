/*
 * Turns the mistake-questions response into practice models, starts the next screen and finishes
 * the loading activity. If the response has question or shushi items, both lists are converted and
 * PracticeMainActivity is started with them. If it has neither, knowledge items are converted and
 * PracticeKnowledgeActivity is started instead. If all three lists are missing, an error is
 * forwarded and no screen is started. Audio for each question that has a voice URL is fetched
 * while the models are built.
 */
package com.dradenor.parent.activity.practice.main

import android.text.TextUtils
import app.audio.AudioCache
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.MistakeQuestions

internal class PracticeLoadingResponseListener(
    private val activity: PracticeLoadingActivity,
    private val launchType: Int,
) : NetRequest.ResponseListener<Any?>() {

    override fun onResponse(response: Any?) {
        val loadingActivity = activity
        // A null response passes this nullable cast and reaches the else branch, where the empty
        // knowledge check reports the error.
        val mistakeQuestions = response as MistakeQuestions?
        var questionModels: ArrayList<QuestionModel>? = null
        var shuShiModels: ArrayList<ShuShiModel>? = null
        // One non-empty list is enough for this branch. For example, 0 questions and 2 shushi
        // items still open the main screen, with an empty question list.
        if (!mistakeQuestions?.questionList.isNullOrEmpty() ||
            !mistakeQuestions?.shushiList.isNullOrEmpty()
        ) {
            questionModels = arrayListOf()
            // Reached when only the shushi list has items, so a missing question list is read as
            // empty here.
            val questionArray = mistakeQuestions!!.questionList.orEmpty().toTypedArray()
            val size = questionArray.size
            for (index in 0 until size) {
                val item = questionArray[index]
                questionModels.add(
                    QuestionModel(
                        item.tid,
                        item.type,
                        item.question,
                        item.answer,
                        item.multiAnswer,
                        item.strokesNum,
                        item.voiceUrl
                    )
                )
                // Starts fetching the voice audio through the shared audio cache while models are
                // built; null or empty URLs are skipped.
                if (!TextUtils.isEmpty(item.voiceUrl)) {
                    AudioCache.instance.fetchAudio(item.voiceUrl, null)
                }
            }

            // Each shushi item is copied row by row and column by column, keeping each row type
            // and column content. The fifth ShuShiModel argument is always 0.
            shuShiModels = arrayListOf()
            val shushiList = mistakeQuestions.shushiList.orEmpty()
            shushiList.forEach { shushiModel ->
                val rows = arrayListOf<ShuShiRow>()
                shushiModel.rows.forEach { row ->
                    val cols = arrayListOf<ShuShiCol>()
                    row.cols.forEach { col ->
                        cols.add(ShuShiCol(col.content))
                    }
                    rows.add(ShuShiRow(row.rowType, cols))
                }
                shuShiModels.add(
                    ShuShiModel(
                        shushiModel.tid, shushiModel.question, shushiModel.answer,
                        shushiModel.type, 0, rows
                    )
                )
            }
        } else {
            // Reached only when there are no questions and no shushi items. A null or empty
            // knowledge list forwards an error and returns before anything is started.
            if (mistakeQuestions?.knowledgeList.isNullOrEmpty()) {
                PracticeLoadingActivity.forwardError(activity, "题目数 0")
                return
            }
            val knowledgeModels = arrayListOf<KnowledgeModel>()
            val knowledgeList = mistakeQuestions!!.knowledgeList
            val size = knowledgeList!!.size
            for (index in 0 until size) {
                // The list is converted to an array on every pass just to read one item, so items
                // are still read in list order.
                val item = knowledgeList.toTypedArray()[index]
                knowledgeModels.add(
                    KnowledgeModel(
                        item.tid,
                        item.type,
                        item.question,
                        item.answer,
                        item.voiceUrl,
                        item.options,
                        item.parsing,
                        item.latexType,
                        item.arrangeType,
                        item.contentType,
                        "",
                        0
                    )
                )
            }
            // The knowledge intent reuses the loading activity's module, section, source and
            // report fields, together with the fixed arguments "", 1 and 0L.
            val knowledgeCompanion = PracticeKnowledgeActivity.Companion
            loadingActivity.startActivity(
                knowledgeCompanion.createIntent(
                    loadingActivity,
                    loadingActivity.moduleId,
                    loadingActivity.sectionId,
                    loadingActivity.sectionName,
                    knowledgeModels,
                    loadingActivity.fromSource,
                    "",
                    1,
                    0L,
                    loadingActivity.arithBookReportType,
                    loadingActivity.arithBookReportId
                )
            )
            // Passing 0 for both animations disables the transition, so the loading screen is
            // replaced without animation.
            loadingActivity.overridePendingTransition(0, 0)
            loadingActivity.finish()
            return
        }

        // This point is reached only from the first branch, so both model lists here are non-null.
        val mainCompanion = PracticeMainActivity.Companion
        loadingActivity.startActivity(
            mainCompanion.createQuestionIntent(
                loadingActivity, loadingActivity.moduleId, loadingActivity.sectionId,
                loadingActivity.sectionName, loadingActivity.questionAmount,
                questionModels, shuShiModels, loadingActivity.fromSource, 0L, loadingActivity.arithBookReportType,
                loadingActivity.arithBookReportId
            )
        )
        loadingActivity.overridePendingTransition(0, 0)
        loadingActivity.finish()
    }
}
