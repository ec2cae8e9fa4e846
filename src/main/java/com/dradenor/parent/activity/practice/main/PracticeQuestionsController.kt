/*
 * Tracks progress through a fixed list of practice questions for the main activity: the current
 * index, per-question answer records and the final correct count. Records are set up at
 * construction. Each call to advanceToNextQuestion moves forward one question, and moving past the
 * last question marks the run finished and notifies the activity.
 */
package com.dradenor.parent.activity.practice.main

import android.graphics.Bitmap
import app.task.Logger2

internal class PracticeQuestionsController(
    private val activity: PracticeMainActivity,
    val questionList: ArrayList<QuestionModel>,
    sectionId: String,
    questionAmount: String,
) {

    private val logger = Logger2.getLogger("QuestionsController")

    var currentIndex = 0

    var correctCount = 0

    var timestamp = 0L

    private val answerRecordHolder = GameAnswerRecorder()

    var currentSectionId: String = ""
    var finished: Boolean = false
    var pendingRecognition = false
    var cachedBitmap: Bitmap? = null

    init {
        val recorder = answerRecordHolder
        recorder.began = true
        recorder.initRecords(questionList)
    }

    fun advanceToNextQuestion() {
        ++this.currentIndex
        val index = this.currentIndex

        val size = this.questionList.size

        // With 5 questions, the fifth advance moves the index to 5 and ends the game. The correct
        // count is then rebuilt from the records whose isCorrect is 1. An empty list ends the game
        // on the first advance.
        if (index >= size) {
            finished = true
            this.correctCount = 0
            val recorder = answerRecordHolder
            val itr = recorder.records.iterator()
            while (itr.hasNext()) {
                if (itr.next().isCorrect == 1) {
                    ++this.correctCount
                }
            }
            this.activity.onGameOver(PracticeMainActivity.ONGAMEOVER_FROM_QUESTION)
        }
    }
}
