/*
 * Opens a WeChat mini program for the web page by reading its parameters and handing them to
 * WxShareHelper, together with a stored mini program type preference.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import app.prefs.PreferenceHelper
import app.share.WxShareHelper
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.base.CommonPreference
import org.json.JSONObject

@FeAction(name = "startProgram")
class StartProgramAction : WebAction(){
    companion object {
        private const val INPUT_HANDLES_URL_SCHEME = "handlesURLScheme"
        private const val INPUT_FLOW_POND = "flowPond"
        private const val ACTION_PARAM_USERNAME = "userName"
        private const val ACTION_PARAM_PROGRAMPATH = "programPath"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        ffs@ run {
            // Nothing happens unless both an activity and parameters are present.
            if (activity == null || params == null) {
                return
            }
            val userName = params.optString(ACTION_PARAM_USERNAME,"")
            val programPath = params.optString(ACTION_PARAM_PROGRAMPATH,"")
            // A missing userName or programPath defaults to an empty string, and a missing
            // handlesURLScheme defaults to 1.
            val handlesUrlScheme = params.optInt(INPUT_HANDLES_URL_SCHEME, 1)
            val flowPond = params.optString(INPUT_FLOW_POND)
            // The mini program type comes from stored preferences, not from the page's parameters.
            WxShareHelper().launchMiniProgramFromScheme(activity, userName, programPath,flowPond,
                PreferenceHelper.getInt(CommonPreference.KEY_WX_MIMIPROGRAM_TYPE),handlesUrlScheme)
        }
    }
}
