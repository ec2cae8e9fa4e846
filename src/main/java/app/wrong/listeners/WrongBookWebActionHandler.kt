/*
 * Routes actions sent from a preview row's hybrid web view to the registered WebAction, passing
 * the adapter's host activity. After a render-completion action it resizes the web view to the
 * reported content height, so the row fits its page without an inner scroll.
 */
package app.wrong.listeners

import android.view.ViewGroup
import app.AppContextHolder
import com.baidu.homework.common.ui.util.DisplayUtil
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.PatchProxy
import com.syronix.action.HybridActionManager
import com.dradenor.calrevan.action.WebRenderCompletionAction
import com.dradenor.parent.activity.wrong.WrongBookAddPreviewAdapter
import org.json.JSONException
import org.json.JSONObject

class WrongBookWebActionHandler(private val holder: WrongBookAddPreviewAdapter.WrongBookAddPreviewHolder, private val adapter: WrongBookAddPreviewAdapter) : HybridWebView.ActionListener {
    @Throws(JSONException::class)
    override fun onAction(action: String, jsonParams: JSONObject, callback: HybridWebView.ActionCallback) {
        if (PatchProxy.proxy(arrayOf(holder, adapter, action, jsonParams, callback), null, WrongBookAddPreviewAdapter.changeQuickRedirect, true, 27302, arrayOf(WrongBookAddPreviewAdapter.WrongBookAddPreviewHolder::class.java, WrongBookAddPreviewAdapter::class.java, String::class.java, JSONObject::class.java, HybridWebView.ActionCallback::class.java), Void.TYPE).isSupported) return
        // The action name is looked up against this holder's web view; an unknown name does
        // nothing.
        val webAction: WebAction? = HybridActionManager.getInstance().getWebAction(holder.webView, action)
        if (webAction != null) {
            try {
                // The callback cast requires the caller to pass a JsCallback. Any throwable drops
                // the action from the web view's activity-result list, and the render-completion
                // handling below still runs.
                webAction.onAction(this.adapter.hostActivity, jsonParams, callback as HybridWebView.JsCallback)
            } catch (e: Throwable) {
                holder.webView.allActivityResultActions().remove(webAction)
            }
            if (webAction is WebRenderCompletionAction) {
                // getInt throws JSONException when the key is missing or not numeric, which is why
                // the method declares it.
                val optInt: Int = jsonParams.getInt("scrollHeight")
                // An unchanged height returns early and skips relayout. A new positive height is
                // converted through DisplayUtil.dp; zero or below falls back to WRAP_CONTENT.
                if (holder.currentItem?.scrollHeight != optInt) {
                    holder.currentItem?.scrollHeight = optInt
                    val layoutParams = holder.webView.layoutParams
                    if (holder.currentItem?.scrollHeight!! > 0) {
                        if (layoutParams != null) {
                            layoutParams.height = holder.currentItem?.let { DisplayUtil.dp(AppContextHolder.context, it.scrollHeight) } ?: 0
                        }
                    } else if (layoutParams != null) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // The new height takes effect only after a layout pass, so one is requested
                    // and the view is redrawn.
                    holder.webView.requestLayout()
                    holder.webView.invalidate()
                }
            }
        }
    }
}
