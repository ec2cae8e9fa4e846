/*
 * Answers the web page's request for an A/B test value: the abtestKey string is looked up through
 * AbTestSwitchProcessor, and the integer result is sent back as an object with the single field
 * abtestValue.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.utils.abtest.AbTestSwitchProcessor
import org.json.JSONObject

/**
 * 获取AB Test实验组的处理action
 */
@FeAction(name = "app_ks_getCommonAbtestValue")
public class GetCommonAbtestAction : WebAction() {
    companion object {
        const val INPUT_PARAM_KEY = "abtestKey"
    }

    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        if (null == activity || null == jsonObject) {
            return
        }
        // A missing key is looked up as an empty string; without a callback the value is still
        // computed but goes nowhere.
        val key = jsonObject.optString(INPUT_PARAM_KEY)
        val value: Int =
            AbTestSwitchProcessor.getValueByKey(key)
        val json = JSONObject()
        json.put("abtestValue", value)
        callback?.call(json)
    }
}
