/*
 * Loads a scene's feedback configuration and asks the view model to show the feedback dialog with
 * it.
 */
package com.dradenor.parent.activity.feedback

class GetFeedbackJob(private val viewModel: FeedbackViewModel,
                     private val sceneName: String) {
    suspend fun execute() {
        viewModel.uiState.getSceneConf(sceneName).let { res->
            if(res.isSuccess) {
                viewModel.setEffect(FeedbackViewModel.FeedbackUiEvent.ShowFeedbackDialog(res.getOrNull()))
            }else {
                // A failed request still emits the dialog effect, only with a null configuration.
                viewModel.setEffect(FeedbackViewModel.FeedbackUiEvent.ShowFeedbackDialog(null))
            }
        }
    }
}
