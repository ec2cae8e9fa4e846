/*
 * Turns feedback actions into one-time UI events: loading a scene emits a dialog event, and
 * submitting emits a toast event with the outcome. Both paths run as coroutines in viewModelScope,
 * call the repository, and report through setEffect, while the UI state itself stays empty.
 */
package com.dradenor.parent.activity.feedback

import androidx.lifecycle.viewModelScope
import com.dradenor.base.ui.mvi.BaseViewModel
import com.dradenor.base.ui.mvi.EmptyUiState
import com.dradenor.base.ui.mvi.IUiEffect
import com.dradenor.parent.common.net.model.v1.KsnpaiNpsSceneConf
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FeedbackViewModel: BaseViewModel<EmptyUiState, Any, FeedbackViewModel.FeedbackUiEvent>() {

    /**
     * Despite its name this holds the repository, whose scene lookup and NPS submit both return
     * results that are unwrapped below.
     */
    val uiState = FeedbackRepository()

    override fun createInitialState(): EmptyUiState {
        return EmptyUiState()
    }

    // 按动作类型分发处理
    fun handleAction(action: FeedbackAction) {
        when (action) {
            is FeedbackAction.LoadScene -> {
                loadScene(action.sceneName)
            }
            is FeedbackAction.SubmitFeedback -> {
                submitFeedback(
                    sceneName = action.sceneName,
                    rating = action.rating,
                    tagList = action.tagList,
                    content = action.content
                )
            }
        }
    }

    /**
     * Each call launches a new coroutine, which is cancelled together with viewModelScope when the
     * view model is cleared.
     */
    private fun loadScene(sceneName: String): Job = viewModelScope.launch {
        // A failed lookup becomes a null config, so the dialog event is still sent, just without a
        // scene configuration.
        val sceneConf = uiState.getSceneConf(sceneName).getOrNull()
        setEffect(FeedbackUiEvent.ShowFeedbackDialog(sceneConf))
    }

    private fun submitFeedback(sceneName: String, rating: Int, tagList: List<String>, content: String?): Job =
        viewModelScope.launch {
            // A null content goes out as an empty text; the toast tells whether the reply came.
            val isSuccess = uiState.submitNps(sceneName, rating, tagList, content.orEmpty()).isSuccess
            // FeedbackActionHandler's case 0 shows one toast or the other from this flag and
            // dismisses the dialog only when it is true.
            setEffect(FeedbackUiEvent.ShowFeedbackToast(isSuccess))
        }

    // 密封类：用户关于反馈的动作
    sealed class FeedbackAction {
        /** 加载场景配置 */
        class LoadScene(val sceneName: String) : FeedbackAction()
        /** 提交反馈 */
        class SubmitFeedback(
            val sceneName: String,
            val rating: Int,
            val tagList: List<String>,
            val content: String?
        ) : FeedbackAction()
    }

    // 密封类：一次性事件/副作用
    sealed class FeedbackUiEvent : IUiEffect {
        /** 展示反馈，可携带场景配置 */
        data class ShowFeedbackDialog(
            val feedback: KsnpaiNpsSceneConf? = null
        ) : FeedbackUiEvent()
        /** Toast 提示，是否提交成功 */
        data class ShowFeedbackToast(
            val isSuccess: Boolean,
        ): FeedbackUiEvent()
    }
}
