/*
 * On startup, asks a logged-in user who has no phone number to bind one, or to log out. The dialog
 * cannot be cancelled or closed by touching outside it. Both the task listener and an optional
 * dismiss callback are told the outcome, so the dialog sequence can continue.
 */
package com.dradenor.parent.activity.index.dialog.tasks

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.dradenor.parent.activity.index.dialog.DialogTaskListener
import com.dradenor.parent.user.LoginUtils

class BindPhoneDialogTask(activity: Activity) : DialogTask(activity) {

    override fun doTask(isFirstStart: Boolean, listener: DialogTaskListener) {
        if (isOnlyOnce() && !isFirstStart) {
            listener.consumerShowEvent(false)
        } else {
            showBindPhoneDialog(activity, listener)
        }
    }


    /**
     * 登录显示强制绑定
     */
    fun showBindPhoneDialog(context: Activity, listener: DialogTaskListener? = null,
                            dismissListener: (() -> Unit)? = null) {

        val account = LoginUtils.getInstance()
        val isLogin = account.isLogin()
        val user = account.user
        val phone = user?.phone
        // The dialog is needed only when the user is logged in and the phone number is null or
        // empty.
        if (isLogin && TextUtils.isEmpty(phone)) {
            val dialog = DialogBuilder()
                    .setContext(context)
                    .setTitle("绑定手机号提示")
                    .setMessage("根据相关规定，您的账号需要完成手机号绑定才能继续使用")
                    .setLeftButton("退出登录")
                    .setRightButton("去绑定")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setButtonListener(object : DialogBuilder.DialogButtonListener {
                        override fun OnLeftButtonClick() {
                            LoginUtils.getInstance().logout(true)
                        }

                        override fun OnRightButtonClick() {
                            LoginUtils.getInstance().phoneBind(context, 0)
                        }
                    }).build()
            // Dismissal runs dismissListener, so a caller can delay its next step until the user
            // leaves the dialog. If build returns null, it never runs.
            dialog?.setOnDismissListener { dismissListener?.invoke() }
            // True is reported as soon as the dialog is built, not when it is closed.
            listener?.consumerShowEvent(true)
        } else {
            // When no dialog is needed, both callbacks fire right away.
            dismissListener?.invoke()
            listener?.consumerShowEvent(false)
        }
    }
}
