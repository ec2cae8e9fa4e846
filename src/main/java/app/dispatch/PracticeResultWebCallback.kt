package app.dispatch

import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.PatchProxy
import com.syronix.action.HybridActionManager
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.activity.web.actions.OralPracticeResultGetDataAction
import com.dradenor.parent.activity.web.actions.PracticeKnowledgeDetailsAction
import com.dradenor.parent.activity.web.actions.WebBgChangeAction
import org.json.JSONException
import org.json.JSONObject

/** Handles hybrid web actions raised on the practice result page. */
class PracticeResultWebCallback(
    @JvmField val activity: PracticeResultActivity,
) : HybridWebView.ActionListener {

    override fun onAction(action: String, params: JSONObject, returnCallback: HybridWebView.ActionCallback) {
        // A patched handler takes over the whole action, including the call to the web action
        // itself.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, action, params, returnCallback), null, PracticeResultActivity.changeQuickRedirect, true, 23421, arrayOf<Class<*>>(PracticeResultActivity::class.java, String::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        val webAction = HybridActionManager.getInstance().getWebAction(activity.mWebView, action)
        if (webAction is OralPracticeResultGetDataAction) {
            // A missing INPUT_SHOW_PAGE extra is passed as an empty string, because setData is
            // given a non-null value here.
            webAction.setData(activity.mUpload, activity.sectionId, activity.sectionName, activity.rightCount, activity.getIntent().getStringExtra("INPUT_SHOW_PAGE") ?: "", activity.moduleId, activity.mainTitleType.toInt(), activity.lastSpeed, activity.moduleName)
        } else if (webAction is WebBgChangeAction) {
            // A missing contentHeight reads as 0. Share mode is set before the callback so that
            // the callback sees mode 1.
            activity.shareWidthDp = params.optInt("contentHeight")
            activity.shareMode = 1
            activity.shareCallback?.invoke()
        } else if (webAction is PracticeKnowledgeDetailsAction) {
            webAction.setData(activity.mUpload, activity.sectionId, activity.sectionName, activity.moduleId, activity.homeworkId, activity.dadianModuleFrom)
        }
        // The web action runs for every action name after any data is injected, in its JsCallback
        // form (the form the result page's actions take). A JSONException it throws is dropped, so
        // the JS callback may never be answered.
        try {
            webAction.onAction(activity, params, returnCallback as HybridWebView.JsCallback)
        } catch (e: JSONException) {
        }
    }
}
