/*
 * Defines the passport screen's events, each also usable as a one-shot effect. They cover an idle
 * placeholder, a phone-binding request with profile and login details, a toast message, the login
 * result with a nullable user, and a waiting dialog with a default message.
 */
package com.dradenor.parent.activity.passport

import com.dradenor.base.ui.mvi.IUiEffect
import com.dradenor.base.ui.mvi.IUiEvent
import com.dradenor.parent.common.net.model.v1.UserInfo

sealed class PassportUiEvent : IUiEvent, IUiEffect {
    object PassportUiEventIdle : PassportUiEvent()

    data class UserPhoneBind(
        val avatar: String,
        val userName: String,
        val code: String,
        val loginType: Int,
        val sexType: Int,
        val skipBtn: Int
    ) : PassportUiEvent() {
        /**
         * Takes the same six values in a different order and forwards each one to the matching
         * primary-constructor parameter.
         */
        constructor(loginType: Int, sexType: Int, avatar: String, skipBtn: Int, userName: String, code: String) :
            this(avatar, userName, code, loginType, sexType, skipBtn)
    }

    data class ShowToast(val msg: String) : PassportUiEvent()

    data class LoginFinal(val user: UserInfo.User?) : PassportUiEvent()

    data class ShowWaitingDialog(val msg: String = "加载中") : PassportUiEvent()
}
