/*
 * Tracks a practice session's question list, the current question index and each submitted answer,
 * and passes answers to a GameAnswerRecorder. onRecognitionResult stores the latest image, bitmap
 * and finished flag and returns them as JSON; skipQuestion clears the image and bitmap instead.
 * onAnswerSubmit then records the answer for the current index, and onNextQuestionSubmit advances
 * the index and ends the session once it passes the last question. Each setter and most methods
 * first call PatchProxy.proxy and, when it reports isSupported, return its result instead of
 * running their own body.
 */
package com.dradenor.parent.activity.practice.main

import android.graphics.Bitmap
import com.baidu.homework.common.log.LogHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * 将试题管理工具封装在controller里
 */
class QuestionsController(activity: PracticeMainActivity, mQuestionsItems: MutableList<QuestionModel>
                          , sectionId: String, questionAmount: String, mFrom: Int) {
    internal var activity: PracticeMainActivity = activity
        set(activity) {
            // When PatchProxy.proxy reports isSupported the assignment is skipped and the field
            // keeps its old value; the other setters follow the same rule.
            if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 22096, arrayOf(PracticeMainActivity::class.java), Void.TYPE).isSupported) return
            field = activity
        }
    var mQuestionsItems: MutableList<QuestionModel> = mQuestionsItems
        set(mQuestionsItems) {
            if (PatchProxy.proxy(arrayOf<Any>(mQuestionsItems), this, changeQuickRedirect, false, 22097, arrayOf(List::class.java), Void.TYPE).isSupported) return
            field = mQuestionsItems
        }
    /**
     * Stays 0 until onGameOver recounts it from the recorder's records.
     */
    var rightCount = 0
    var sectionId: String = sectionId
        set(sectionId) {
            if (PatchProxy.proxy(arrayOf<Any>(sectionId), this, changeQuickRedirect, false, 22098, arrayOf(String::class.java), Void.TYPE).isSupported) return
            field = sectionId
        }
    var questionAmount: String = questionAmount
        set(questionAmount) {
            if (PatchProxy.proxy(arrayOf<Any>(questionAmount), this, changeQuickRedirect, false, 22099, arrayOf(String::class.java), Void.TYPE).isSupported) return
            field = questionAmount
        }
    var timeUse: Long = 0
    var mFrom = mFrom
    /**
     * Only onNextQuestionSubmit advances it, and onAnswerSubmit drops any submission whose index
     * differs from it.
     */
    var currentIndex // 当前题目
            = 0
    /**
     * Only onRecognitionResult assigns it, so it keeps the last recognition's value across
     * questions.
     */
    var isFinishedAnswer = false // 答题是否结束
    var isAllQuestionAnswer = false // 是否答完了所有的题目
    val answerRecorder = GameAnswerRecorder()
    /**
     * Reset to 0 by a correct or skipped answer and raised by 1 for every other recorded answer.
     */
    var mWrongCount = 0 // 连续答错的次数
    /**
     * Together with currentBitmap, it holds the latest recognition's image, which onAnswerSubmit
     * hands to the recorder; skipQuestion clears both.
     */
    private var currentImagePath = ""
    var currentBitmap: Bitmap? = null
    internal var log = LogHelper.getLogger("QuestionsController")

    // 当前题目的最大笔画数，至少为1
    val strokesNum: Int
        get() {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22100, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
            if (result.isSupported) return result.result as Int
            var strokes = 1
            val size = mQuestionsItems.size
            // Takes the largest entry in the current question's strokesNum; for example [2, 3, 1]
            // gives 3, while a null or empty list or an out-of-range index leaves 1.
            if (currentIndex in 0 until size) {
                val list = mQuestionsItems[currentIndex].strokesNum
                if (list != null && !list.isEmpty()) {
                    val strokeSize = list.size
                    for (i in 0 until strokeSize) {
                        if (list[i] > strokes) {
                            strokes = list[i]
                        }
                    }
                }
            }
            return strokes
        }

    /**
     * Returns the whole list held in mQuestionsItems, not the item at currentIndex.
     */
    fun currentQuestion(): MutableList<QuestionModel> {
        return mQuestionsItems
    }

    fun currentTid(): String {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22101, arrayOfNulls<Class<*>>(0), String::class.java)
        if (result.isSupported) return result.result as String
        val size = mQuestionsItems.size
        // Yields "" once currentIndex has moved past the last question.
        return if (currentIndex in 0 until size) mQuestionsItems[currentIndex].tid else ""
    }

    fun onAnswerSubmit(answers: String, isCorrect: Int, questionIndex: Int, delayMillis: Int, skip: Boolean = false, homeWorkId: Long = 0) {
        if (PatchProxy.proxy(arrayOf<Any>(answers, isCorrect, questionIndex, delayMillis, (if (skip) 1 else 0).toByte(), homeWorkId), this, changeQuickRedirect, false, 22102, arrayOf(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType), Void.TYPE).isSupported) return
        log.debug("onAnswerSubmit")
        val answerRight = isCorrect == 1
        // Nothing is recorded unless the answer is finished, correct, skipped or tied to a
        // homework id; for example, isCorrect 0 with no skip and homeWorkId 0 returns here and
        // leaves mWrongCount unchanged.
        if (!(isFinishedAnswer || answerRight || skip || homeWorkId != 0L)) {
            return
        }
        // A submission for another question is logged and discarded, so it cannot overwrite the
        // current record.
        if (currentIndex != questionIndex) {
            log.error("error currentIndex = $currentIndex questionIndex = $questionIndex not match!!")
            return
        }
        if (questionIndex in 0 until mQuestionsItems.size) {
            if (answerRight) {
                mWrongCount = 0
            } else if (skip) {//跳过 不算错误
                mWrongCount = 0
            } else {
                mWrongCount++
            }
            val info = mQuestionsItems[questionIndex]
            // Rebuilds the records from the current list before recording when the recorder
            // reports it has none.
            if (!answerRecorder.hasRecords()) {
                answerRecorder.initRecords(mQuestionsItems)
            }
            answerRecorder.recordAnswerWithImage(questionIndex, info, answers, isCorrect, currentImagePath, currentBitmap, skip, null)
        } else {
            log.error("error questionIndex = $questionIndex!")
        }
    }

    /**
     * 答完下一题
     */
    fun onNextQuestionSubmit() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22104, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // There is no upper bound check; with 3 questions the third call sets the index to 3 and
        // ends the game, and any further call ends it again.
        currentIndex++
        //游戏结束
        if (currentIndex >= mQuestionsItems.size) {
            onGameOver()
        }
    }

    /**
     * 跳过一题
     */
    fun skipQuestion(): String {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22105, arrayOfNulls<Class<*>>(0), String::class.java)
        if (result.isSupported) return result.result as String
        currentImagePath = ""
        currentBitmap = null
        // Uses the same JSON shape as onRecognitionResult with an empty answer but does not set
        // isFinishedAnswer, so onAnswerSubmit only accepts the skip through its skip flag.
        val obj = JSONObject()
        obj.put("answer", "")
        obj.put("isFinished", 1)
        obj.put("needDelayConfirm", 0)
        return obj.toString()
    }

    /**
     * 游戏结束
     */
    private fun onGameOver() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22106, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        isAllQuestionAnswer = true
        val records = answerRecorder.records
        //答对的个数
        rightCount = 0
        // Only records with isCorrect equal to 1 count, so skipped and wrong answers are left out
        // of rightCount.
        for (record in records) {
            if (record.isCorrect == 1) {
                rightCount++
            }
        }
        activity.onGameOver(1)
    }

    /**
     * 拍照并识别答案
     */
    fun onRecognitionResult(answer: String, imagePath: String, bitmap: Bitmap, isFinished: Boolean, needDelayConfirm: Int): String {
        val result = PatchProxy.proxy(arrayOf<Any>(answer, imagePath, bitmap, (if (isFinished) 1 else 0).toByte(), needDelayConfirm), this, changeQuickRedirect, false, 22107, arrayOf(String::class.java, String::class.java, Bitmap::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType), String::class.java)
        if (result.isSupported) return result.result as String
        // Overwrites the previous image and bitmap, so only the last recognition before submission
        // is recorded.
        currentImagePath = imagePath
        currentBitmap = bitmap
        isFinishedAnswer = isFinished
        val obj = JSONObject()
        obj.put("answer", answer)
        obj.put("isFinished", if (isFinished) 1 else 0)
        obj.put("needDelayConfirm", needDelayConfirm)
        return obj.toString()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Runs after the property initialisers, so answerRecorder already exists; it is marked as
     * begun and seeded with the initial question list.
     */
    init {
        answerRecorder.began = true
        answerRecorder.initRecords(mQuestionsItems)
    }
}
