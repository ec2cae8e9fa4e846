/*
 * UI effects for the passport flow: a toast, showing or hiding a waiting dialog, starting another
 * login with a needFinish flag, and a final result carrying UserInfo.User.
 */
package com.dradenor.parent.activity.passport

import com.dradenor.base.ui.mvi.IUiEffect
import com.dradenor.parent.common.net.model.v1.UserInfo

sealed class UserPassportUiEffect : IUiEffect {
    data class ShowToast(val msg: String) : UserPassportUiEffect()
    data class ShowWaitingDialog(val msg: String) : UserPassportUiEffect()
    object HideWaitingDialog : UserPassportUiEffect()
    data class StartOtherLogin(val needFinish: Boolean) : UserPassportUiEffect()
    data class LoginFinal(val user: UserInfo.User) : UserPassportUiEffect()
}
