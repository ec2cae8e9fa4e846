/*
 * Passes payment results to a web page: its own PayResultHandler calls onResult, which forwards
 * the code to the JS callback held by webViewHolder.
 */
package ui.dialog

import android.app.Activity
import app.dialog.CancelClickListener
import ad.splash.DelegatingAdapterCallback
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.parent.activity.web.actions.CommonFePayAction
import java.lang.ref.WeakReference

internal class WebPayCallback(private val activity: Activity, dialogUtil: CancelClickListener) : ActionCallback {
    private val handler: PayResultHandler = PayResultHandler(WeakReference(this))

    @JvmField
    var webViewHolder: DelegatingAdapterCallback? = null
    override fun onResult(resultCode: Int, what: Int) {
        // If webViewHolder was never set, the result is dropped; the channel code in what is not
        // used.
        val holder = webViewHolder
        if (holder != null) {
            CommonFePayAction.sendPayStatus(
                holder.target as HybridWebView.JsCallback?,
                resultCode
            )
        }
    }

    interface Callback
}
