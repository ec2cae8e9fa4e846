/*
 * Handles actions sent from a result page's hybrid web view. It looks up the named WebAction for
 * the holder's web view, passes type-specific data to it, then runs it against the adapter's
 * activity. A template-loaded action makes the adapter load the holder's content before the action
 * itself runs.
 */
package app.exercise.result

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.PatchProxy
import com.syronix.action.HybridActionManager
import com.dradenor.calrevan.action.SearchResultAction
import com.dradenor.calrevan.action.TemplteLoadSuccessAction
import com.dradenor.calrevan.book.ExerciseQuestionResultAdapter
import com.dradenor.calrevan.utils.FuseAreaUtil
import org.json.JSONException
import org.json.JSONObject

class SearchActionCallback(
	private val adapter: ExerciseQuestionResultAdapter,
	private val holder: ResultPageViewHolder) : HybridWebView.ActionListener {

	override fun onAction(action: String, params: JSONObject, returnCallback: HybridWebView.ActionCallback) {
		if (PatchProxy.proxy(arrayOf(holder, adapter, action, params, returnCallback), null, ExerciseQuestionResultAdapter.changeQuickRedirect, true, 13762, arrayOf(ResultPageViewHolder::class.java, ExerciseQuestionResultAdapter::class.java, String::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) {
			return
		}
		// A null lookup means the name is not registered, and the call ends without running
		// anything.
		var webAction: WebAction? = HybridActionManager.getInstance().getWebAction(holder.webView, action)
		// The search action gets the holder's cache key and the tid of its first answer.
		if (webAction is SearchResultAction) {
			webAction.setData(holder.cacheKey, FuseAreaUtil.getFirstId(holder.item?.answerList), 0)
		} else if (webAction is TemplteLoadSuccessAction) {
			// Content loading is triggered when the web page reports that its template has loaded.
			adapter.loadContent(holder)
		}
		if (webAction != null) {
			try {
				webAction.onAction(adapter.activity, params, returnCallback)
			} catch (ex: JSONException) {
				holder.webView.allActivityResultActions().remove(webAction)
			}
		}
	}
}
