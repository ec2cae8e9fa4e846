/*
 * Routes JavaScript calls from the practice page's web view to their registered web actions, doing
 * activity-side work for two of them before the action runs. A data request first gets the
 * activity's question list and section id. A render-finished notice swaps the loading view for the
 * main view, records the eye tip preference and may start the ready-go countdown. Every action,
 * known or not, then runs its own onAction with the page's parameters and callback.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.dradenor.parent.activity.web.actions.PracticeKnowledgeGetDataAction
import com.dradenor.parent.activity.web.actions.RenderFinishAction
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.widget.ReadyGoView
import org.json.JSONException
import org.json.JSONObject
import app.prefs.PreferenceHelper

internal class PracticeKnowledgeBridge(private val activity: PracticeKnowledgeActivity) : HybridWebView.JsHandler {
    override fun handleAction(action: String, params: JSONObject, returnCallback: HybridWebView.JsCallback) {
        val webAction = HybridActionManager.getInstance().getWebAction(activity.webView, action)
        if (webAction is PracticeKnowledgeGetDataAction) {
            val getDataAction = webAction as PracticeKnowledgeGetDataAction
            // Without loaded questions setData is skipped, and the action still runs below.
            activity.questions?.let {
                getDataAction.setData(it, activity.sectionId)
            }
        } else if (webAction is RenderFinishAction) {
            val switchUtil = activity.loadingViewManager
            switchUtil?.switchTo(ListStateController.ListState.MAIN_VIEW)
            if (activity.eyeTipFlag == "1") {
                PreferenceHelper.putBoolean(CommonPreference.PRACTICE_SETTING_SOUND_EYE_TIP, true)
            }
            // This runs only for type 1 and only once, because backBlocked is set before the view
            // is created, so a second render-finished call cannot stack another countdown. The
            // activity hears the countdown end through mOnReadyGoCompleteListener.
            if (activity.type == 1 && !activity.backBlocked) {
                activity.backBlocked = true
                activity.readyGoView = ReadyGoView(activity)
                activity.readyGoView?.setOnClickListener(PracticeKnowledgeClickListener())
                activity.readyGoView?.mOnReadyGoCompleteListener = activity
                activity.contentContainer.addView(activity.readyGoView)
                activity.readyGoView?.startReadyGo()
            }
        }
        try {
            webAction.onAction(activity, params, returnCallback)
        } catch (e: JSONException) {
        }
    }
}
