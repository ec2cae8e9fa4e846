/*
 * Handles the outcome of a single correction request for the loading activity, opening the result
 * screen on success or showing a retry status otherwise. Both paths first drop results whose
 * generation token is no longer current, so only the newest request reaches the screen.
 */
package com.dradenor.calrevan.correct.v3.ui

import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import correction.CorrectResponse
import correction.CorrectionManager
import app.correct.CorrectLauncher

class CorrectResultCallback(
    private val activity: V3CorrectLoadingActivity,
    private val generation: Int,
    private val sid: String,
    private val imagePath: String,
) : CorrectionManager.ResultCallback<CorrectResponse> {
    override fun onSuccess(response: CorrectResponse) {
        // Ignore results of a request that has since been superseded.
        if (!activity.isTokenCurrent(generation)) return
        if (response.sid != sid) {
            activity.showStatusText("记录与请求不一致，点击重试")
            return
        }
        // A blank image path is passed on as null, and the uid falls back to -1 and the grade to 0
        // when absent.
        val resultData = V3CorrectResultData(
            pages = arrayListOf(AnswerDataBuilder.build(response, imagePath.takeUnless { it.isBlank() })),
            fromHistory = true,
            ownerUid = activity.intent.getLongExtra("v3_uid", -1L),
            gradeId = CorrectLauncher.host?.grade() ?: 0,
        )
        activity.openResult(resultData)
    }

    override fun onFailure(failure: CorrectionManager.Failure) {
        if (!activity.isTokenCurrent(generation)) return
        activity.showStatusText("${failure.reason}，点击重试")
    }
}
