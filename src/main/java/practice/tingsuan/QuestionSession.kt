/*
 * Holds one round of listening-arithmetic practice: the questions, the index awaiting an answer,
 * the score counters, and a GameAnswerRecorder whose records fill as answers arrive. The activity
 * passes the index it answered to submitAnswer. The session checks that index against
 * currentIndex, updates the counters, records the answer and advances. On the last question it
 * sets isReady and hands the recorder a PassportResultCallback built on itself.
 */
package practice.tingsuan

import app.prefs.PreferenceHelper
import app.task.Logger2
import com.dradenor.parent.activity.passport.PassportResultCallback
import com.dradenor.parent.activity.practice.main.GameAnswerRecorder
import com.dradenor.parent.activity.practice.main.QuestionModel
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanMainActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.ToastUtils

/**
 * 听算一轮"答题题包"：拥有题目列表 + 当前进度 + GameAnswerRecorder 的 records 累积。
 * 提供 [submitAnswer] 记录每题作答。
 */
class QuestionSession(
    val activity: PracticeTingsuanMainActivity,
    val questions: ArrayList<QuestionModel>,
    sectionId: String,
    questionAmount: String
) {
    /**
     * Only submitAnswer advances this, and never past the last question, so getCurrentQuestion
     * stays in range once the round ends.
     */
    @JvmField var currentIndex: Int = 0
    @JvmField var wrongStreak: Int = 0
    @JvmField var correctCount: Int = 0
    @JvmField var startTime: Long = 0L
    /**
     * Always empty; it is passed as-is to every recordAnswer call.
     */
    @JvmField val pendingText: String = ""
    @JvmField var isFinished: Boolean = false

    /** set once the last answer is recorded and the result page is about to open */
    @JvmField var isReady: Boolean = false

    private val logger = Logger2.getLogger("QuestionsController")
    val questionController = GameAnswerRecorder()

    init {
        // Records are prepared up front from the full list; submitAnswer rebuilds them if
        // hasRecords reports none.
        questionController.began = true
        questionController.initRecords(questions)
    }

    /**
     * Throws if questions is empty, since currentIndex starts at 0.
     */
    fun getCurrentQuestion(): QuestionModel = questions[currentIndex]

    /**
     * 提交一次答案。
     *
     * - 答对 → correctCount++、wrongStreak = 0
     * - 跳过 → wrongStreak = 0
     * - 答错 → wrongStreak++；>=3 时弹一次"点跳过继续答题"提示
     *
     * 非末题记录后进入下一题；末题记录时传入 PassportResultCallback。
     */
    fun submitAnswer(result: String, resultCode: Int, questionIndex: Int, isSkip: Boolean) {
        val correct = resultCode == 1
        // Stale or duplicate submissions, for an index other than the current one or after the
        // last answer is recorded, are logged and dropped, so no question is counted twice.
        if (currentIndex != questionIndex || isReady) {
            logger.debug("error currentIndex = " + currentIndex + " questionIndex = " + questionIndex + " not match!!")
            return
        }
        val question = questions[questionIndex]
        if (correct) {
            correctCount++
            wrongStreak = 0
        } else if (!isSkip) {
            wrongStreak += 1
            // Once the preference flag is stored, later streaks of three or more wrong answers
            // show no hint.
            if (wrongStreak >= 3) {
                val key = CommonPreference.HAND_WRITE_WRONG_TOAST
                if (!PreferenceHelper.getBoolean(key)) {
                    ToastUtils.showToast("可点击右上角的“跳过”继续答题哦")
                    PreferenceHelper.putBoolean(key, true)
                }
            }
        } else {
            wrongStreak = 0
        }
        // With five questions, indexes 0 to 3 record and advance, while index 4 takes the final
        // path with the callback.
        if (questionIndex < questions.size - 1) {
            if (!questionController.hasRecords()) {
                questionController.initRecords(questions)
            }
            GameAnswerRecorder.recordAnswer(
                questionController, questionIndex, question, result, resultCode, pendingText, isSkip, null)
            currentIndex++
            return
        }
        if (!questionController.hasRecords()) {
            questionController.initRecords(questions)
        }
        // Set before recording, so any submission arriving during or after the final record is
        // dropped by the guard above.
        isReady = true
        GameAnswerRecorder.recordAnswer(
            questionController, questionIndex, question, result, resultCode, pendingText, isSkip,
            PassportResultCallback(this, 2))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
