/*
 * Drives one practice session over a fixed list of questions, tracking the current question, right
 * answers and consecutive wrong answers. It passes each submission to a GameAnswerRecorder.
 * onRecognitionResult stores the captured image and bitmap, and the next onAnswerSubmit records
 * them; skipQuestion clears them first. On the last question, the recorder gets a callback that
 * ends the game through the activity.
 */
package com.dradenor.parent.activity.practice.tingsuan

import android.graphics.Bitmap
import com.baidu.homework.common.log.LogHelper
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.activity.practice.main.GameAnswerRecorder
import com.dradenor.parent.activity.practice.main.QuestionModel
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.ToastUtil
import org.json.JSONObject

class TingsuanQuestionsController(
    internal var activity: PracticeTingsuanMainActivity,
    var mQuestionsItems: MutableList<QuestionModel>,
    var sectionId: String,
    var questionAmount: String,
    var mFrom: Int
) {
    internal var log = LogHelper.getLogger("QuestionsController")

    /**
     * Only onAnswerSubmit advances currentIndex, and it stops there on the last question.
     * blankIndex picks the entry of strokesNum that getStrokesNum reads.
     */
    var currentIndex = 0
    var blankIndex = 0

    /**
     * Set by onRecognitionResult and handed to the next record call; skipQuestion resets both.
     */
    private var currentImagePath = ""
    var currentBitmap: Bitmap? = null

    /**
     * mWrongCount counts wrong answers in a row and resets on a right answer or a skip; rightCount
     * only grows.
     */
    var mWrongCount = 0
    var rightCount = 0
    val answerRecorder: GameAnswerRecorder = GameAnswerRecorder()
    var isFinishedAnswer = false
    var isAllQuestionAnswer = false
    var timeUse = 0L

    /**
     * The recorder is started and given the list before any submission can be recorded.
     */
    init {
        answerRecorder.beginPve()
        answerRecorder.initAnswerRecord(mQuestionsItems)
    }

    fun getQuestions(): MutableList<QuestionModel> {
        return mQuestionsItems
    }

    /**
     * Falls back to 1 when the index is out of range, strokesNum is null or blankIndex is outside
     * it: with [2, 3], blankIndex 1 gives 3 and blankIndex 2 gives 1.
     */
    fun getStrokesNum(): Int {
        var number = 1
        val size = mQuestionsItems.size
        if (currentIndex < 0 || currentIndex >= size) {
            return number
        }
        if (mQuestionsItems[currentIndex].strokesNum != null) {
            if (mQuestionsItems[currentIndex].strokesNum?.indices?.contains(blankIndex) == true) {
                mQuestionsItems[currentIndex].strokesNum?.let { number = it[blankIndex] }
            }
        }
        return number
    }

    /**
     * Unlike currentTid, this throws when currentIndex is out of range.
     */
    fun currentQuestion(): QuestionModel {
        return mQuestionsItems[currentIndex]
    }

    fun currentTid(): String {
        val size = mQuestionsItems.size
        return if (currentIndex in 0 until size) {
            mQuestionsItems[currentIndex].tid
        } else {
            ""
        }
    }

    /**
     * Only isCorrect == 1 counts as right. isFinishedAnswer is set even when the submission is
     * then rejected.
     */
    fun onAnswerSubmit(answers: String, isCorrect: Int, questionIndex: Int, skip: Boolean = false) {
        val isRight = isCorrect == 1
        isFinishedAnswer = true
        // A submission for any index other than the current one is logged and dropped without
        // being recorded.
        if (currentIndex != questionIndex) {
            log.error("error currentIndex = $currentIndex questionIndex = $questionIndex not match!!")
            return
        }
        val questionItem = mQuestionsItems[questionIndex]
        if (isRight) {
            rightCount++
            mWrongCount = 0
        } else {
            if (skip) {
                mWrongCount = 0
            } else {
                mWrongCount++
                if (mWrongCount >= 3) {
                    if (!PreferenceHelper.getBoolean(CommonPreference.HAND_WRITE_WRONG_TOAST)) {
                        ToastUtil.showToast("可点击右上角的“跳过”继续答题哦")
                        PreferenceHelper.setBoolean(CommonPreference.HAND_WRITE_WRONG_TOAST, true)
                    }
                }
            }
        }
        // Before the last question, recording carries no callback and the index moves on. On the
        // last one, the index stays and onGameOver runs only when the recorder invokes the
        // callback.
        if (questionIndex < mQuestionsItems.size - 1) {
            if (!answerRecorder.isInit()) {
                answerRecorder.initAnswerRecord(mQuestionsItems)
            }
            //答案
            answerRecorder.record(
                questionIndex, questionItem, answers, isCorrect, 0,
                currentImagePath, currentBitmap, skip, null
            )
            currentIndex += 1
        } else {
            if (!answerRecorder.isInit()) {
                answerRecorder.initAnswerRecord(mQuestionsItems)
            }

            answerRecorder.record(
                questionIndex, questionItem, answers, isCorrect, 0,
                currentImagePath, currentBitmap, skip, { onGameOver() }
            )
        }
    }

    /**
     * Returns {"answer":""} as a JSON string, with no image attached for the skip record.
     */
    fun skipQuestion(): String {
        currentImagePath = ""
        currentBitmap = null
        val json = JSONObject()
        json.put("answer", "")
        return json.toString()
    }

    private fun onGameOver() {
        isAllQuestionAnswer = true
        // Marks the session complete before notifying the activity with the value 1.
        activity.onGameOver(1)
    }

    /**
     * Returns the answer with isFinished encoded as 1 or 0. The flag also replaces
     * isFinishedAnswer.
     */
    fun onRecognitionResult(
        answer: String,
        imagePath: String,
        bitmap: Bitmap,
        isFinished: Boolean
    ): String {
        currentImagePath = imagePath
        currentBitmap = bitmap
        isFinishedAnswer = isFinished
        return JSONObject().apply {
            put("answer", answer)
            put("isFinished", if (isFinished) 1 else 0)
        }.toString()
    }
}
