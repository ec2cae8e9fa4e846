/*
 * Routes actions from the hybrid web page to their web action handlers, first supplying state from
 * the practice activity to two kinds of action. A data request receives the current question list
 * and the page data. A render-finished notice shows the content, marks rendering as done, and
 * shows or hides the draw panel. Every action then runs its own handler, and any JSON error it
 * throws is ignored.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.dradenor.parent.activity.web.actions.OralPracticeProcedureGetDataAction
import com.dradenor.parent.activity.web.actions.PracticeRenderFinishAction
import org.json.JSONException
import org.json.JSONObject

internal class PracticeMainWebActionListener(
    private val activity: PracticeMainActivity,
) : HybridWebView.ActionListener {

    override fun onAction(action: String, params: JSONObject, returnCallback: HybridWebView.JsCallback) {
        val webAction: WebAction = HybridActionManager.getInstance().getWebAction(activity.actionContext(), action)
        if (webAction is OralPracticeProcedureGetDataAction) {
            val questionsController = activity.questionsController
            // If the questions controller is still null, a null question list is passed along with
            // the page data.
            webAction.setData(
                questionsController?.questionList,
                activity.pageData
            )
        } else if (webAction is PracticeRenderFinishAction) {
            activity.switchViewUtil?.showContent()
            activity.onRenderFinished()
            activity.renderFinished = true
            if (activity.isDrawPanelEnabled()) {
                // optString returns an empty string when the key is missing, so the panel is then
                // shown with an empty position.
                val position = params.optString("drawPanelPosition")
                activity.showDrawPanel(position, false)
            } else {
                activity.hideDrawPanel()
            }
        }
        try {
            webAction.onAction(activity, params, returnCallback)
        } catch (e: JSONException) {
        }
    }
}
