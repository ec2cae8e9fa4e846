/*
 * Starts a payment by handing a non-empty parameter string, the activity and the handler to an
 * ActionRunnable on a new background thread.
 */
package ui.dialog

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import app.pay.PayGlobals
import app.task2.ActionRunnable
import com.dradenor.parent.utils.ToastUtils
import com.meituan.robust.ChangeQuickRedirect

internal object AlipayLauncher {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun pay(activity: Activity, handler: Handler, param: String) {
        // The paying flag is cleared before validation, so it is false even when the
        // empty-parameter check returns early.
        PayGlobals.paying = false
        if (TextUtils.isEmpty(param)) {
            ToastUtils.showToast("支付失败")
            return
        }
        val payRunnable = ActionRunnable(3, activity, param, handler)
        Thread(payRunnable).start()
    }
}
