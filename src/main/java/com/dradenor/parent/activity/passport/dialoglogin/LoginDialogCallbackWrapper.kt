/*
 * Sits between the login view and the caller's listener. On success it logs event IQR_010 with
 * flowPond and from, dismisses the sheet and then forwards. On cancel it dismisses and forwards.
 * Failures are only forwarded, and onChange is dropped. With a null listener, only the logging and
 * dismissal still happen.
 */
package com.dradenor.parent.activity.passport.dialoglogin

import app.adx.report.EventLogUtils
import ui.sheet.SheetDialogFactory

/**
 * 登录对话框回调包装类
 */
class LoginDialogCallbackWrapper(
    private val flowPond: String,
    private val loginFrom: String,
    private val dialogFactory: SheetDialogFactory,
    private val listener: LoginDialogView.LoginDialogListener?
) : LoginDialogView.LoginDialogListener {
    
    /**
     * Mode switches stop here, so the outer listener never receives onChange.
     */
    override fun onChange(message: String?, code: Int) {
    }
    
    override fun onLoginSuccess(message: String?) {
        handleLoginSuccess(message)
    }
    
    override fun onLoginFailure(message: String?) {
        handleLoginFailure(message)
    }
    
    override fun onCancel() {
        handleCancel()
    }
    
    /**
     * 处理登录成功
     */
    private fun handleLoginSuccess(message: String?) {
        EventLogUtils.logParams("IQR_010", "flowPond", flowPond, "from", loginFrom)
        dialogFactory.dismissSheet()
        listener?.onLoginSuccess(message)
    }
    
    /**
     * 处理登录失败
     */
    private fun handleLoginFailure(message: String?) {
        listener?.onLoginFailure(message)
    }
    
    /**
     * 处理取消
     */
    private fun handleCancel() {
        dialogFactory.dismissSheet()
        listener?.onCancel()
    }
}
