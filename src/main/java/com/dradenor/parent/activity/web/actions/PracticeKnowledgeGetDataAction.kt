/*
 * Sends one knowledge section to the web page's callback.
 * PracticePageHelper.toKnowledgeSectionJson builds it from sectionId and questions, and it is sent
 * by whichever of setData and onAction arrives second. onAction replies at once when questions are
 * already set. Otherwise onAction stores its activity, params and callback, and setData replies
 * through them later.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.practice.main.KnowledgeModel
import com.dradenor.parent.activity.practice.main.PracticePageHelper
import logging.Logger2
import org.json.JSONObject

@FeAction(name = "practiceKnowledgeGetData")
class PracticeKnowledgeGetDataAction : WebAction() {

    private var sectionId = ""
    private var questions: List<KnowledgeModel>? = null
    private var params: JSONObject? = null
    private var callback: HybridWebView.JsCallback? = null
    private var activity: Activity? = null
    /**
     * A public var, so callers may replace the logger used for the wait and feed messages.
     */
    var log: Logger2 = Logger2.getLogger("PracticeKnowledgeGetDataAction")

    fun setData(questions: List<KnowledgeModel>, sectionId: String) {
        if(PatchProxy.proxy(arrayOf<Any>(questions, sectionId),this, changeQuickRedirect, false,
                26893, arrayOf<Class<*>>(List::class.java, String::class.java), Void.TYPE).isSupported){
            return
        }
        this.questions = questions
        this.sectionId = sectionId
        log.debug("setting data")
        // Data arriving before any onAction is only stored. It is sent later when onAction runs.
        if (activity == null || callback == null) return
        log.debug("feed fe data")
        val json = PracticePageHelper.toKnowledgeSectionJson(sectionId, questions)
        // The stored callback is kept after use, so a second setData call sends the section again
        // with the new data.
        callback?.call(json)
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {
        if(PatchProxy.proxy(arrayOf<Any?>(
                activity,
                params,
                callback),
                this,
                changeQuickRedirect,
                false,
                26894,
                arrayOf<Class<*>>(Activity::class.java,JSONObject::class.java, HybridWebView.JsCallback::class.java),
                Void.TYPE).isSupported){
            return
        }
        // Without a callback there is nowhere to reply, so the request is dropped and not stored
        // for later.
        if (activity == null || callback == null) {
            return
        }
        val questions = this.questions
        // questions stays null until setData runs. An empty list counts as data and is sent as it
        // is.
        if (questions == null) {
            log.debug("no data received, wait for data")
            this.params = params
            this.callback = callback
            this.activity = activity
            return
        }
        val json = PracticePageHelper.toKnowledgeSectionJson(sectionId, questions)
        callback.call(json)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
