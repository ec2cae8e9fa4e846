/*
 * Shows a non-dismissable dialog asking a logged-in user with no phone number to bind one. show
 * applies the forced-mode gate and then delegates to checkPhoneBound. checkPhoneBound can also be
 * called directly, without a popup callback, and with an optional hook that runs after the dialog
 * closes, or immediately if no dialog is needed.
 */
package app.home

import android.app.Activity
import android.text.TextUtils
import app.dialog.ToastUtil
import app.popup.PopupCallback
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.user.UserManager

/**
 * 绑定手机逻辑处理，[prevDismissCallback]用于在这个之前的弹窗消失之后开启回调
 */
class BindPhoneStrategy constructor(
    activity: Activity?,
    forceShow: Boolean
) : AbstractDialogPresenter(activity, forceShow) {
    /**
     * 绑定手机逻辑处理
     */
    public override fun show(forceShow: Boolean, listener: PopupCallback) {
        // The parameter shadows the property. this.forceShow is the presenter's own mode, and the
        // bare name is the caller's argument.
        if (this.forceShow && !forceShow) {
            listener.onResult(false)
            return
        }
        // activity!! throws if the presenter was built with a null activity.
        checkPhoneBound(activity!!, listener)
    }

    /**
     * 检查当前用户是否绑定了手机号，未绑定则弹出dialog
     */
    fun checkPhoneBound(
        context: Activity, callback: PopupCallback? = null,
        prevDismissCallback: (() -> Unit)? = null
    ) {
        val mUserManager = UserManager.getInstance()
        val isLogin: Boolean = mUserManager.isLoggedIn
        val user: UserInfo.User? = mUserManager.user
        val phone = user?.phone
        // A null user gives a null phone, which counts as empty, but only for a logged-in user.
        // Logged-out users always take the else branch.
        if (isLogin && TextUtils.isEmpty(phone)) {
            val builder = ToastUtil().bottomMarginDialog(context)
            builder.title = "绑定手机号提示"
            builder.message = "根据相关规定，您的账号需要完成手机号绑定才能继续使用"
            builder.negativeText = "退出登录"
            builder.positiveText = "去绑定"
            builder.cancelable = false
            builder.canceledOnTouchOutside = false

            // The dialog can't be dismissed by back or by an outside tap; the buttons go to
            // UserDialogButtonListener, and prevDismissCallback runs on dismiss.
            builder.setButtonClickListener(UserDialogButtonListener(context)).create()
                ?.setOnDismissListener(DismissCallback(prevDismissCallback))
            // true is reported as soon as the dialog is created, before any button is pressed.
            callback?.onResult(true)
        } else {
            // With no dialog to wait for, the hook runs now, so the caller's follow-up still
            // happens.
            prevDismissCallback?.invoke()
            callback?.onResult(false)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
