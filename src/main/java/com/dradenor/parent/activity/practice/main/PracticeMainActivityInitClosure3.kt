/*
 * Builds the activity's RecognitionController as a BackgroundTask, and closes the activity if
 * building it throws.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.task.BackgroundTask
import com.dradenor.parent.recognition.RecognitionController

class PracticeMainActivityInitClosure3 internal constructor(private val activity: PracticeMainActivity) : BackgroundTask() {

    override fun work() {
        try {
            activity.mRecognitionController = RecognitionController(activity, activity.mHandWriteView, activity)
            // The shushi recognition delay is set only when there is no questions controller but
            // there is a shushi controller; otherwise the delay is left as the constructor set it.
            if (activity.mQuestionsController == null && activity.mShushiController != null) {
                activity.mRecognitionController.mRecognitionDelayTime = RecognitionController.RECOGNITION_SHUSHI_DELAY_TOME
            }
        } catch (t:Throwable) {
            // Any Throwable ends the activity, and finish is queued through the web view's post
            // instead of being called directly here.
            activity.mWebView.post {
                activity.finish()
            }
        }
    }

}
