/*
 * Turns a practice-questions response for one homework list item into a launch of a practice
 * screen. If the response has neither regular questions nor ShuShi entries, its knowledge entries
 * are copied into KnowledgeModel objects and PracticeKnowledgeActivity is opened. Otherwise the
 * questions and ShuShi entries are converted and PracticeMainActivity is opened with their
 * combined count. Every path dismisses the fragment's waiting dialog, so the caller must show that
 * dialog before sending the request. A null response, or one with no content of any kind, only
 * shows a toast.
 */
package com.dradenor.parent.activity.classes

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.practice.main.KnowledgeModel
import com.dradenor.parent.activity.practice.main.PracticeKnowledgeActivity
import com.dradenor.parent.activity.practice.main.PracticeMainActivity
import com.dradenor.parent.activity.practice.main.QuestionModel
import com.dradenor.parent.activity.practice.main.ShuShiCol
import com.dradenor.parent.activity.practice.main.ShuShiModel
import com.dradenor.parent.activity.practice.main.ShuShiRow
import com.dradenor.parent.common.net.model.v1.Homework_stlist
import com.dradenor.parent.common.net.model.v1.ParenthomeworkPracticeGetquestions
import com.dradenor.parent.utils.ToastUtils

/**
 * item supplies the module id and homework id for the intents; fragment supplies the activity
 * context, starts the activity and owns the waiting dialog.
 */
class PracticeQuestionsCallback(
    private val item: Homework_stlist.ListItem,
    private val fragment: ClassHomeFragment
) : NetRequest.ResponseListener<ParenthomeworkPracticeGetquestions>() {

    override fun onResponse(reputation: ParenthomeworkPracticeGetquestions?) {
        if (reputation != null) {
            val questionList = reputation.questionList
            // The knowledge branch runs only when both of these lists are empty. If either one has
            // entries, knowledgeList is ignored entirely, even when it is not empty.
            if (questionList.isEmpty() && reputation.shushiList.isEmpty()) {
                // Only knowledge questions: open the knowledge practice page
                if (reputation.knowledgeList.isNotEmpty()) {
                    val knowledgeModels = ArrayList<KnowledgeModel>()
                    for (knowledgeModel in reputation.knowledgeList) {
                        val tid = knowledgeModel.tid
                        val type = knowledgeModel.type
                        val questionNew: String = knowledgeModel.question
                        val answer = knowledgeModel.answer
                        val voiceUrl: String = knowledgeModel.voiceUrl
                        val options = knowledgeModel.options
                        val parsing: String = knowledgeModel.parsing
                        val latexType = knowledgeModel.latexType
                        val arrangeType = knowledgeModel.arrangeType
                        val contentType = knowledgeModel.contentType
                        // Each copied model starts with an empty user answer, so the practice page
                        // opens with nothing answered.
                        val userAnswer = ""
                        knowledgeModels.add(
                            KnowledgeModel(
                                tid,
                                type,
                                questionNew,
                                answer,
                                voiceUrl,
                                options,
                                parsing,
                                latexType,
                                arrangeType,
                                contentType,
                                userAnswer,
                                0
                            )
                        )
                    }
                    // A missing content or module falls back to id 0, which is passed on as the
                    // string "0".
                    val moduleId = item.content?.module?.moduleId ?: 0L
                    val intent = PracticeKnowledgeActivity.createIntent(
                        fragment.requireActivity(),
                        moduleId.toString(),
                        "",
                        "",
                        knowledgeModels,
                        8,
                        "",
                        1,
                        item.homework_id,
                        0L,
                        0L,
                        4
                    )
                    fragment.startActivity(intent)
                    // Passing 0 for both animations right after startActivity suppresses the
                    // transition animation.
                    fragment.activity?.overridePendingTransition(0, 0)
                    // The dialog is dismissed only after the launch, so it stays visible while the
                    // models are being built.
                    fragment.getDialogUtil().dismissWaitingDialog()
                    return
                }
                // Reached only when the questions, ShuShi and knowledge lists are all empty.
                fragment.getDialogUtil().dismissWaitingDialog()
                ToastUtils.showToast("题目数为0")
                return
            }
            val questionModels = ArrayList<QuestionModel>()
            for (question in questionList) {
                val strokes = ArrayList<Int>()
                // Each stroke value is converted to Int and keeps the order of strokesNum.
                for (stroke in question.strokesNum) {
                    strokes.add(stroke.toInt())
                }
                questionModels.add(
                    QuestionModel(
                        question.tid,
                        question.type.toInt(),
                        question.question,
                        question.answer,
                        question.multiAnswer,
                        strokes,
                        ""
                    )
                )
            }
            val shushiList = reputation.shushiList
            val arrayList = ArrayList<ShuShiModel>()
            for (shuShi in shushiList) {
                val rowsList = ArrayList<ShuShiRow>()
                // The nesting is kept as it is: each ShuShiModel holds its rows in source order,
                // and each row holds its columns in source order; rowType is converted to Int.
                for (row in shuShi.rows) {
                    val list2 = ArrayList<ShuShiCol>()
                    for (col in row.cols) {
                        list2.add(ShuShiCol(col.content))
                    }
                    rowsList.add(ShuShiRow(row.rowType.toInt(), list2))
                }
                val shuShiModel = ShuShiModel(
                    shuShi.tid,
                    shuShi.question,
                    shuShi.answer,
                    shuShi.type,
                    0,
                    rowsList
                )
                arrayList.add(shuShiModel)
            }
            // Regular and ShuShi questions are counted together, for example 3 questions and 2
            // ShuShi entries give "5".
            val questionCount = questionModels.size + arrayList.size
            val moduleId = item.content?.module?.moduleId ?: 0L
            val intent = PracticeMainActivity.createQuestionIntent(
                fragment.requireActivity(),
                moduleId.toString(),
                "",
                "",
                questionCount.toString(),
                questionModels,
                arrayList,
                8,
                item.homework_id,
                0L,
                0L,
                false,
                4
            )
            fragment.startActivity(intent)
            fragment.activity?.overridePendingTransition(0, 0)
            fragment.getDialogUtil().dismissWaitingDialog()
        } else {
            // A null response takes the same path as an empty one: the dialog closes and the
            // zero-question toast appears.
            fragment.getDialogUtil().dismissWaitingDialog()
            ToastUtils.showToast("题目数为0")
        }
    }
}
