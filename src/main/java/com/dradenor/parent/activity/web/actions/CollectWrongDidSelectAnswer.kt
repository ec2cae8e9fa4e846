/*
 * Records the question id and the answer JSON string that the page sends by storing them in two
 * public fields. It calls nothing else and never answers the page through the callback.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "collectWrongDidSelectAnswer")
class CollectWrongDidSelectAnswer: WebAction()  {

    companion object {
        const val RESULT_ANSWERJSON = "answerJson"
        const val RESULT_ANSWER_TID = "tid"
    }

    var answerJson = ""
    var answerTid = ""
    var mCallBack: HybridWebView.JsCallback? = null

    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (json == null) {
            return
        }
        // getString throws JSONException when the key is missing. Because tid is read first, a
        // missing tid leaves both fields unchanged, while a missing answerJson leaves only tid
        // updated.
        answerTid = json.getString(RESULT_ANSWER_TID)
        answerJson = json.getString(RESULT_ANSWERJSON)
    }

}
