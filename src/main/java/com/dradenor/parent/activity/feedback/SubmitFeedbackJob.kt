/*
 * Submits one NPS entry for a scene and reports the outcome to the view model as a toast effect.
 */
package com.dradenor.parent.activity.feedback

class SubmitFeedbackJob(private val viewModel: FeedbackViewModel,
                        private val sceneName: String,
                        private val score: Int,
                        private val tagList: List<String>,
                        private val customizeFeedback: String) {
    suspend fun execute() {
        // Success emits ShowFeedbackToast(true) and any failure ShowFeedbackToast(false), so each
        // execute call emits exactly one effect.
        viewModel.uiState.submitNps(sceneName, score, tagList, customizeFeedback).let { res ->
            if(res.isSuccess) {
                viewModel.setEffect(FeedbackViewModel.FeedbackUiEvent.ShowFeedbackToast(true))
            } else {
                viewModel.setEffect(FeedbackViewModel.FeedbackUiEvent.ShowFeedbackToast(false))
            }
        }
    }
}
