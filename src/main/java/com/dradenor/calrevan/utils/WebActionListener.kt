/*
 * Routes JavaScript actions from the web dialog's page to registered web actions, and closes the
 * shared dialog when the page asks for it. Each action name is looked up through
 * HybridActionManager for this web view, run with the stored activity, and then checked by type. A
 * CloseBannerAction or an ExitNpsAction dismisses DialogHelper.currentDialog. The PatchProxy check
 * here uses DialogHelper's changeQuickRedirect, so both classes share one redirect.
 */
package com.dradenor.calrevan.utils

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.PatchProxy
import com.syronix.action.HybridActionManager
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.action.CloseBannerAction
import com.dradenor.calrevan.action.ExitNpsAction
import org.json.JSONException
import org.json.JSONObject

class WebActionListener(
    @JvmField val webView: CacheHybridWebView,
    @JvmField val activity: Activity,
) : HybridWebView.ActionListener {

    override fun onAction(
        action: String,
        params: JSONObject,
        callback: HybridWebView.ActionCallback
    ) {
        // Callers must pass a JsCallback; the cast throws for any other ActionCallback, before the
        // proxy check runs.
        val returnCallback = callback as HybridWebView.JsCallback
        if (!PatchProxy.proxy(
                arrayOf<Any?>(
                    webView, activity, action, params, returnCallback
                ),
                null,
                DialogHelper.changeQuickRedirect,
                true,
                16081,
                arrayOf<Class<*>>(
                    CacheHybridWebView::class.java,
                    Activity::class.java,
                    String::class.java,
                    JSONObject::class.java,
                    HybridWebView.JsCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            // An unknown action name gives null, and the call ends with nothing run or dismissed.
            val webAction: WebAction =
                HybridActionManager.getInstance().getWebAction(webView, action) ?: return
            // A JSONException from the action removes it from the web view's activity-result
            // actions, and the type check below still runs.
            try {
                webAction.onAction(activity, params, returnCallback)
            } catch (e: JSONException) {
                webView.allActivityResultActions().remove(webAction)
            }
            // Dismissal happens whether the action finished or threw; any other action type leaves
            // the dialog open.
            when (webAction) {
                is CloseBannerAction -> {
                    DialogHelper.currentDialog?.dismiss()
                }
                is ExitNpsAction -> {
                    DialogHelper.currentDialog?.dismiss()
                }
            }
        }

    }
}
