/*
 * Handles action calls from a web page by looking up the WebAction registered for the action name
 * and running it against an activity, with kind choosing between two setups. With kind 0, the
 * holder is a result-page holder: before the action runs, data for that page's position is loaded
 * from HomeworkOnlineManager and passed to the two practice action types that take it. Otherwise
 * the holder is a cached web view, and the action is registered on that view before it runs.
 */
package app.dispatch

import app.prefs.IntParser
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.activity.practice.main.HomeworkOnlineManager
import com.dradenor.parent.activity.practice.result.HomeworkOnlineResultAdapter
import com.dradenor.parent.activity.web.actions.OralPracticeResultGetDataAction
import com.dradenor.parent.activity.web.actions.PracticeKnowledgeDetailsAction
import com.dradenor.parent.activity.web.actions.WebBgChangeAction
import com.dradenor.parent.whole.utils.SearchAntiCheatingHelper
import org.json.JSONException
import org.json.JSONObject

/**
 * 将 H5 的 action 调用分发给对应的 WebAction
 */
public class WebActionHandler(
    /**
     * 分支类型：0 为作业结果页，其余为防作弊搜索页
     */
    private val kind: Int,

    private val holder: Any,

    private val extra: Any
) : HybridWebView.ActionListener {

    public override fun onAction(
        action: String,
        params: JSONObject,
        returnCallback: HybridWebView.ActionCallback
    ) {
        when(kind){
            0->{
                val adapter = extra as HomeworkOnlineResultAdapter
                val pageHolder = holder as HomeworkOnlineResultAdapter.PageHolder
                // The lookup uses this page's web view and the action name, and it may return
                // null.
                val webAction = HybridActionManager.getInstance()
                    .getWebAction(pageHolder.webView, action)
                val companion = HomeworkOnlineManager.Companion
                // The result can be null; setData is then skipped, but the action still runs
                // below.
                val result = companion.getInstance().getResult(pageHolder.position)
                if (webAction is OralPracticeResultGetDataAction) {
                    if (result?.upload != null) {
                        // The two trailing arguments are fixed at -1 and an empty string.
                        webAction.setData(
                            result.upload,
                            result.sectionId, result.sectionName, result.rightCount, result.page, result.moduleId, -1,
                            ""
                        )
                    }
                } else if (webAction !is WebBgChangeAction && webAction is PracticeKnowledgeDetailsAction) {
                    if (result?.upload != null) {
                        val model = companion.getInstance().getModelAt(pageHolder.position)
                        // A missing model gives an empty id, which is handed to parseLongOrDefault
                        // with 0L as its default.
                        val homeworkId = model?.homeworkId ?: ""
                        webAction.setData(
                            result.upload!!, result.sectionId, result.sectionName, result.moduleId,
                            IntParser.parseLongOrDefault(0L, homeworkId)
                        )
                    }
                }
                if (webAction != null) {
                    try {
                        // A JSONException from the action is ignored, and any other exception
                        // propagates to the caller.
                        webAction.onAction(adapter.activity, params, returnCallback as HybridWebView.JsCallback)
                    } catch (e: JSONException) {
                        // ignore if invoke failed
                    }
                }
            }
            else->{
                val searchAntiCheatingHelper = extra as SearchAntiCheatingHelper
                val webView = holder as CacheHybridWebView
                // This lookup passes no web view, unlike the one in kind 0.
                val webAction = HybridActionManager.getInstance().getWebAction(null, action)
                if (webAction != null) {
                    // The action is registered before it runs, and it is removed again only if
                    // onAction throws JSONException.
                    webView.putAction(webAction)
                    try {
                        webAction.onAction(searchAntiCheatingHelper.activity, params, returnCallback as HybridWebView.JsCallback)
                    } catch (e: JSONException) {
                        webView.removeAction(webAction)
                    }
                }
            }
        }
    }
}
