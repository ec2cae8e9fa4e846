/*
 * Handles the server reply to the high-praise popup request. If the host activity is still alive,
 * a non-null reply reports true to the PopupCallback, stores the server time under
 * KEY_STAR_SHOW_TIME and opens an EvaluateDialog filled from the reply. A null reply reports
 * false. HighPraiseTask reads the stored time to space out later popups.
 */
package app.home

import android.app.Activity
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.index.EvaluateDialog
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.Popupwindowhighpraise
import app.popup.PopupCallback
import app.prefs.PreferenceHelper
import app.prefs.TimeUtils

class HighPraiseListener(val activity: Activity, val listener: PopupCallback) :
    NetRequest.ResponseListener<Popupwindowhighpraise>() {
    public override fun onResponse(response: Popupwindowhighpraise?) {
        // Each PatchProxy.proxy check consults changeQuickRedirect; when it reports isSupported,
        // the replacement has handled the call and the body below is skipped.
        if (PatchProxy.proxy(
                arrayOf(response),
                this,
                changeQuickRedirect,
                false,
                20531,
                arrayOf(Any::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (PatchProxy.proxy(
                arrayOf(response),
                this,
                changeQuickRedirect,
                false,
                20530,
                arrayOf(Popupwindowhighpraise::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A finishing activity gets no dialog, and the callback is not invoked at all on this
        // path.
        if (activity.isFinishing) {
            return
        }
        if (response != null) {
            listener.onResult(true)
            PreferenceHelper.putLong(CommonPreference.KEY_STAR_SHOW_TIME, TimeUtils.getServerTimeMillis())
            var dialog = EvaluateDialog(activity)
            val window = dialog.window
            window?.setWindowAnimations(2131886356)
            dialog = dialog.setEvaluateDialog(response)
            dialog.show()
        } else {
            listener.onResult(false)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
