package com.dradenor.parent.activity.passport

import androidx.lifecycle.viewModelScope
import com.dradenor.base.ui.mvi.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserPassportViewModel : BaseViewModel<UserPassportUiStates, PassportEvent, PassportEvent2>() {
    var source: String = "DEFAULT"

    var phone: String = ""

    var retryCount = 0

    /**
     * Released in onCleared, so it lives exactly as long as this ViewModel.
     */
    val subscriptions = SytaRexManager2(0)

    /**
     * 处理事件
     * @param event 页面发起事件
     */
    fun handleEvent(event: PassportEvent) {
        when (event) {
            is PassportEvent.CloseEvent -> {
                onCloseEvent()
            }

            is PassportEvent.ResultEvent -> {
                onResultEvent()
            }
        }
    }

    private fun onCloseEvent(): Job = viewModelScope.launch {
        setEffect(
            PassportEvent2.BackEvent
        )
    }

    private fun onResultEvent(): Job = viewModelScope.launch {
        // Both events are dispatched from a single coroutine, refresh first and then other.
        setEffects(
            PassportEvent2.RefreshEvent,
            PassportEvent2.OtherEvent
        )
    }

    override fun createInitialState(): UserPassportUiStates {
        return UserPassportUiStates()
    }

    internal fun getErrorMessage() = "认证失败，请稍后重试！"

    override fun onCleared() {
        subscriptions.tabHelper.release()
    }
}
