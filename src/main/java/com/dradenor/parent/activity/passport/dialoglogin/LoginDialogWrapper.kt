/*
 * Shows the login view in a bottom sheet that closes only through its close icon or the view's own
 * callbacks, and relays the results to the caller. Null or empty source and pond strings become ""
 * before they reach the view and the log calls. On success an event is logged, the dialog is
 * dismissed and the caller is then notified. On failure the caller is only notified, so the dialog
 * stays open for another attempt.
 */
package com.dradenor.parent.activity.passport.dialoglogin

import android.app.Activity
import com.syronix.design.dialog.DialogUtil
import com.dradenor.parent.R
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ActivityUtils

/**
 * 直接弹登录框的
 */
object LoginDialogWrapper {

    fun login(
        activity: Activity,
        loginFrom: String? = "",
        flowPond: String? = "",
        loginChangeListener: LoginDialogView.LoginDialogListener?
    ) {
        // Nothing is built or shown when the activity is gone, so no dialog is attached to a dead
        // window.
        if (ActivityUtils.isActivityGone(activity)) return

        val dialogUtil = DialogUtil()
        // null or empty values are normalized to ""
        val finalFrom = if (loginFrom.isNullOrEmpty()) "" else loginFrom
        val finalFlowPond = if (flowPond.isNullOrEmpty()) "" else flowPond
        val view = LoginDialogView(activity, loginFrom = finalFrom, flowPond = finalFlowPond, loginChangeListener = object : LoginDialogView.LoginDialogListener {
            override fun onLoginSuccess(from: String?) {
                "IQR_010".log("flowPond", finalFlowPond, "from", finalFrom)
                dialogUtil.dismissDialog()
                loginChangeListener?.onLoginSuccess(from)
            }

            override fun onLoginFailure(from: String?) {
                loginChangeListener?.onLoginFailure(from)
            }

            // A cancel from the view closes the dialog and is passed on to the caller, as the
            // close icon does.
            override fun onCancel() {
                dialogUtil.dismissDialog()
                loginChangeListener?.onCancel()
            }

            // Login-type changes are ignored here.
            override fun onChange(from: String?, type: Int) {
            }
        })
        val dialog = dialogUtil
            .bottomSheetDialog(activity, R.style.zyb_supportLibrary_dialog_default)
            .padding(0, 0, 0, 0)
            .title("欢迎登录算术助手")
            .contentView(view)
            .showCloseIcon(true)
            .cancelable(false)
            .onCloseListener {
                "IQR_002".log("loginType", view.getLoginType().toString(), "flowPond", finalFlowPond, "from", finalFrom)
                // The close icon tells the view to cancel before the dialog is dismissed and the
                // caller is told.
                view.onCancel()
                dialogUtil.dismissDialog()
                loginChangeListener?.onCancel()
            }.show()

        // The view is started only after the dialog has been built and shown.
        view.start()
        dialog.setOnDismissListener {
            it?.dismiss()
        }
    }
}
