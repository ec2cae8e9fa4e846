/*
 * Builds and shows the login bottom sheet. One SheetDialogFactory is shared by the callback
 * wrapper and the close-button task, so each can dismiss the same sheet. A null or empty from or
 * flowPond becomes an empty string before it reaches the view, the wrapper and the cancel task.
 */
package com.dradenor.parent.activity.passport.dialoglogin

import com.meituan.robust.ChangeQuickRedirect

import android.app.Activity
import com.dradenor.parent.utils.ActivityUtils
import ui.sheet.SheetDialogFactory

/**
 * 登录弹窗启动器
 */
object LoginDialogLauncher {

    /**
     * 显示登录弹窗
     */
    fun showLoginDialog(
        activity: Activity,
        from: String?,
        flowPond: String?,
        listener: LoginDialogView.LoginDialogListener?
    ) {
        // Returns without building anything when ActivityUtils reports the activity gone.
        if (ActivityUtils.isActivityGone(activity)) return
        
        val dialogFactory = SheetDialogFactory()
        val pc = if (from.isNullOrEmpty()) "" else from
        val ventureFlowPond = if (flowPond.isNullOrEmpty()) "" else flowPond
        val mView = LoginDialogView(
            activity, loginFrom = pc, flowPond = ventureFlowPond,
            loginChangeListener = LoginDialogCallbackWrapper(
                ventureFlowPond, pc, dialogFactory, listener
            )
        )
        val builder = dialogFactory.createStyledSheet(activity)
        builder.clearMargins()
        builder.title = "欢迎登录星河学堂"
        builder.contentView = mView
        builder.showClose = true
        builder.cancelable = false
        // With cancelable off, the close button and its LoginCancelTask get the same factory and
        // listener as the wrapper.
        builder.callback = LoginCancelTask(
            mView, ventureFlowPond, pc, dialogFactory, listener
        )
        val dialog = builder.buildDialog()
        // The one-click panel is started only after the dialog has been built.
        mView.start()
        dialog.setOnDismissListener(DialogDismissListener())
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
