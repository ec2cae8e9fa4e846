package app.wrong.listeners

import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.dradenor.parent.activity.wrong.WrongBookSelectAnswerActivity
import org.json.JSONObject

/**
 * A page's JS-bridge calls; kind 0 is the answer page of the wrong book, whose calls go to the web
 * action registered under the name (as WrongBookWebActionHandler does for the preview cards).
 */
class PageActionListener(private val target: Any, private val kind: Int) : HybridWebView.ActionListener {
    override fun onAction(action: String, params: JSONObject, callback: HybridWebView.ActionCallback) {
        if (kind == 0) {
            val activity = target as WrongBookSelectAnswerActivity
            HybridActionManager.getInstance().getWebAction(callback.webview, action)?.onAction(activity, params, callback)
        }
    }
}
