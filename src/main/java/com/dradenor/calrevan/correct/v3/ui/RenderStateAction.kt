/*
 * Applies each batch controller state to the loading activity: a finished result opens the result
 * screen, multi-page mode hands loading and message to the page view, and single-page mode
 * switches between upload animations and a status text.
 */
package com.dradenor.calrevan.correct.v3.ui

import android.view.View
import com.dradenor.calrevan.correct.v3.session.V3CorrectBatchController

class RenderStateAction(
    private val activity: V3CorrectLoadingActivity,
) : (V3CorrectBatchController.State) -> Unit {
    override fun invoke(state: V3CorrectBatchController.State) {
        renderState(activity, state)
    }
}

internal fun renderState(
    activity: V3CorrectLoadingActivity,
    state: V3CorrectBatchController.State,
) {
    // Once the activity is finishing or has opened a result, later states are ignored.
    if (activity.isFinishing || activity.resultOpened) return
    activity.sessionState = state
    val resultData = state.result
    val loading = state.loading
    val message = state.message
    if (resultData != null) {
        activity.openResult(resultData)
        return
    }
    if (activity.multiMode) {
        activity.statusMessage = if (loading) null else message
        activity.multiPageView?.showMessage(loading, message)
        return
    }
    activity.updateResult(state.imagePath)
    if (loading) {
        activity.statusMessage = null
        activity.status.visibility = View.GONE
        activity.upload.showLoadingAnim()
        startUploadProgress(activity)
    } else {
        // Clearing the flag lets the next loading state restart the progress animation.
        activity.uploadActive = false
        // The continue hint is added only when some page is completed or still pending.
        activity.showStatusText("$message${if (state.hasCompleted || state.hasPending) "，点击继续" else ""}")
    }
}

// Starts the progress animation only once per upload.
private fun startUploadProgress(activity: V3CorrectLoadingActivity) {
    if (activity.uploadActive) return
    activity.uploadActive = true
    activity.upload.showProgressAnim()
}
