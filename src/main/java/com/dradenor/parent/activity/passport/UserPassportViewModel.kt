/*
 * Turns the login page's events into one-shot effects sent from viewModelScope coroutines. A close
 * event emits BackEvent, and a result event emits RefreshEvent and then OtherEvent in a single
 * call. State starts as a default UserPassportUiStates, and showError replaces only its login
 * status. The companion exposes static forms of setEffect, setEffects and the error message for
 * callers outside this class.
 */
package com.dradenor.parent.activity.passport

import androidx.lifecycle.viewModelScope
import com.dradenor.base.ui.mvi.BaseViewModel
import com.meituan.robust.ChangeQuickRedirect
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserPassportViewModel : BaseViewModel<UserPassportUiStates, PassportEvent, PassportEvent2>() {
    var source: String = "DEFAULT"

    var phone: String = ""

    var retryCount = 0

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
        // Both effects are passed in one call, in this order.
        setEffects(
            PassportEvent2.RefreshEvent,
            PassportEvent2.OtherEvent
        )
    }

    override fun createInitialState(): UserPassportUiStates {
        return UserPassportUiStates()
    }

    /**
     * This fixed failure text is also returned by the companion's getToastMessage.
     */
    internal fun getErrorMessage() = "认证失败，请稍后重试！"

    /** Shows a login error on the page (its state's login status becomes the error event). */
    fun showError(message: String) {
        setState { copy(loginStatus = UserPassportEvent.UserPassportErrorEvent(message)) }
    }

    override fun onCleared() {
        // When the view model is cleared, the subscriptions' tabHelper is released.
        subscriptions.tabHelper.release()
    }

    /** The forms that the one-key login's result handler calls (HandwritingActionCallback kind 2). */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun sendEvent(model: UserPassportViewModel, event: PassportEvent2) = model.setEffect(event)

        @JvmStatic
        fun sendEvents(model: UserPassportViewModel, vararg events: PassportEvent2) = model.setEffects(*events)

        @JvmStatic
        fun getToastMessage(model: UserPassportViewModel) = model.getErrorMessage()
    }
}
