package app.wrong.listeners

import android.app.Activity
import app.fuse.util.CalcCollectionDialog
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import org.json.JSONException
import org.json.JSONObject

/**
 * Hands the page's bridge calls to the registered web actions. type picks the owner that target
 * is cast to: 1, the calculation collection dialog, whose web view was inflated in its activity.
 */
class ActionListener(private val target: Any, private val type: Int) : HybridWebView.ActionListener {

    override fun onAction(action: String, params: JSONObject, callback: HybridWebView.ActionCallback) {
        when (type) {
            1 -> {
                val webView = (target as CalcCollectionDialog).webView ?: return
                val activity = webView.context as? Activity ?: return
                val webAction = HybridActionManager.getInstance().getWebAction(webView, action) ?: return
                try {
                    webAction.onAction(activity, params, callback)
                } catch (e: JSONException) {
                    // A failed action gets no later activity results.
                    webView.allActivityResultActions().remove(webAction)
                }
            }
        }
    }
}
