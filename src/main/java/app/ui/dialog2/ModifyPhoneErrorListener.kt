/*
 * Handles a failed request from the phone-number change screen. It closes that screen's waiting
 * dialog, shows a toast and re-enables the send-code button so the user can try again. A hot patch
 * in changeQuickRedirect can take over the whole call.
 */
package app.ui.dialog2

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetErrorInfo
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.user.ModifyPhoneNumActivity
import com.dradenor.parent.utils.ToastUtils

class ModifyPhoneErrorListener(@JvmField val activity: ModifyPhoneNumActivity) : NetRequest.ErrorListener() {
    override fun onErrorResponse(netError: NetError) {
        val patch = PatchProxy.proxy(arrayOf<Any>(netError), this, changeQuickRedirect, false, 25637, arrayOf<Class<*>>(NetError::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        activity.getDialogUtil().dismissWaitingDialog()
        // The invalid-number case gets a fixed Chinese message saying the number is not valid.
        // Every other error shows the text carried in its own errorInfo.
        if (netError.errorInfo ===
                NetErrorInfo.PHONE_NUMBER_INVALID) {
            ToastUtils.showToast("手机号不符合规范")
        } else {
            ToastUtils.showToast(netError.errorInfo.errorInfo)
        }
        // The button is re-enabled last, after the dialog closes and the toast shows, so a further
        // tap can request a new code.
        ModifyPhoneNumActivity.sendCodeButtonOf(activity).isEnabled = true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
