/*
 * Creates the activity's recognition controller from its write view, sets the recognition holder's
 * delay to the short value when no questions controller exists yet, then marks notify behavior as
 * initialized; any throwable in these steps finishes the activity.
 */
package com.dradenor.parent.activity.practice.main

import com.dradenor.parent.utils.NotificationHelper
import app.recognition.RecognitionController

internal class InitRecognitionSuspendLambda(
    private val activity: PracticeMainActivity,
) {

    fun invokeSuspend() {
        try {
            activity.recognition = RecognitionController(activity, activity.createWriteView(), activity)
            val controller = activity.questionsController
            if (controller == null && activity.recognitionHolder != null) {
                activity.recognitionHolder!!.delayMillis = RecognitionController.SHORT_DELAY_MS
            }
            NotificationHelper.markNotifyBehaviorInitialized()
        } catch (e: Throwable) {
            activity.finish()
        }
    }
}
