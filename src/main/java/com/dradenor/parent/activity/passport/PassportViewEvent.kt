/*
 * Sealed UI events for the login screen, posted through the view model's setEffect: fetch the
 * graphic captcha again, show a toast message, or report login success.
 */
package com.dradenor.parent.activity.passport

import com.dradenor.base.ui.mvi.IUiEffect

/**
 * 用户登录界面的事件
 */
sealed class PassportViewEvent : IUiEffect {
    // 发送验证码重新请求图型验证码
    data class RequestGraphicInfoEvent(val type: Int) : PassportViewEvent() {
        override fun toString(): String = "RequestGraphicInfo(type=$type)"
    }

    // 显示验证码提示
    data class ShowCodeToastEvent(val msg: String) : PassportViewEvent() {
        override fun toString(): String = "ShowCodeToast(msg=$msg)"
    }

    // 用户登录成功
    object LoginSuccessEvent : PassportViewEvent()
}
