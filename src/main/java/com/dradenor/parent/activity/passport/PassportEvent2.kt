package com.dradenor.parent.activity.passport

import com.dradenor.base.ui.mvi.IUiEffect
import com.dradenor.parent.common.net.model.v1.UserInfo

/**
 * One-off UI effects for the passport screen, separate from persistent UI state.
 */
sealed class PassportEvent2 : IUiEffect {
    /**
     * 显示toast
     */
    data class ShowToast(val msg: String): PassportEvent2()

    /**
     * 直接退出
     */
    object Dismiss : PassportEvent2()

    /** The login screen closes (back). */
    object BackEvent : PassportEvent2()

    /** Sent first when a login result arrives. */
    object RefreshEvent : PassportEvent2()

    /** Sent after RefreshEvent when a login result arrives. */
    object OtherEvent : PassportEvent2()


    /**
     * 登录结果
     */

    data class  LoginFinal(val user: UserInfo.User) : PassportEvent2()


    /**
     * 弹等待窗
     */

    data class ShowWaitingDialog(val msg: String): PassportEvent2()


    /**
     * 使用其它方式登录
     */

    data class StartOtherLogin(val needFinish: Boolean = true) : PassportEvent2()

}
