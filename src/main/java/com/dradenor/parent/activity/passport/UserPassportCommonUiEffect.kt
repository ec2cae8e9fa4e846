/*
 * Sealed IUiEffect hierarchy listing the one-off passport effects: a toast, showing or hiding a
 * waiting dialog, phone-binding details, and a final login result.
 */
package com.dradenor.parent.activity.passport

import com.dradenor.base.ui.mvi.IUiEffect
import com.dradenor.parent.common.net.model.v1.UserInfo

sealed class UserPassportCommonUiEffect : IUiEffect {

    data class ShowToast(val msg: String) : UserPassportCommonUiEffect()

    data class ShowWaitingDialog(val msg: String) : UserPassportCommonUiEffect()

    object HideWaitingDialog : UserPassportCommonUiEffect()

    data class UserPhoneBind(
        val avatar: String,
        val userName: String,
        val code: String,
        val loginType: Int,
        val sexType: Int,
        val skipBtn: Int
    ) : UserPassportCommonUiEffect()

    /**
     * The user is nullable, so whatever handles this effect must cope with a login that finishes
     * without a user.
     */
    data class LoginFinal(val user: UserInfo.User?) : UserPassportCommonUiEffect()


}
