/*
 * Handles the page's request to switch parent mode. It reads an integer mode from the JSON. For a
 * logged-in user the mode is posted to the server through NetRequest, and otherwise it is saved in
 * local preferences. Either way, the outcome goes back to the page through invokeCallback as
 * {"res":1} or {"res":0}.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.ErrorFalseCallback
import com.dradenor.parent.base.JzModeCallback
import com.dradenor.parent.common.net.model.v1.ParentUserSetmode
import com.dradenor.parent.user.UserManager
import app.prefs.IntParser
import app.prefs.PreferenceHelper
import org.json.JSONObject

/**
 * @Description ：更新家长模式
 */
@FeAction(name = "app_zyb_switchParentMode")
class UpdateJZModeAction : WebAction() {
    companion object {
        const val NEW_JZ_MODEL = "mode"
    }
    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.JsCallback?) {
        if (activity == null || jsonObject == null || returnCallback == null) return
        val mode = jsonObject.optString(NEW_JZ_MODEL)
        // A parsed value of 0 ends the action with no reply to the page, while for example "3"
        // becomes 3 and is applied.
        val newMode = IntParser.parseInt(mode, 0)
        if (newMode != 0) {
            // The same lambda is given to both the success and the error callback, so either
            // outcome becomes the res reply.
            val callback = { res: Boolean -> invokeCallback(returnCallback, res) }
            if (UserManager.getInstance().isLogin()) {
                val req = ParentUserSetmode.Input.buildInput("$newMode")
                NetRequest.post(activity, req, JzModeCallback(newMode, callback), ErrorFalseCallback(callback))
            } else {
                // When no user is logged in, the mode is only stored locally and success is
                // reported at once.
                PreferenceHelper.putInt(CommonPreference.KEY_JZ_MODE, newMode)
                callback.invoke(true)
            }
        }
    }
    private fun invokeCallback(callback: HybridWebView.JsCallback, res: Boolean) {
        val ret = JSONObject()
        ret.put("res", if (res) 1 else 0)
        callback.call(ret)
    }
}
