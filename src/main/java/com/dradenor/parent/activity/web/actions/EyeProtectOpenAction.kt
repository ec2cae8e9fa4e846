/*
 * Switches the app's eye-protection mode at a web page's request by reading the isOpen field of
 * the page's JSON and passing the result to EyeModeUtils.setEyeMode.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.utils.EyeModeUtils
import org.json.JSONObject

@FeAction(name = "eyeProtectOpen")
class EyeProtectOpenAction : WebAction() {
    companion object {
        /**
         * 开启状态
         */
        const val INPUT_IS_OPEN: String = "isOpen"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, jsCallback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(arrayOf(activity, jsonObject, jsCallback), this, changeQuickRedirect, false, 26774,
                arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // Both the activity and the JSON must be present, or nothing happens; jsCallback is not
        // called on any path.
        if (activity != null && jsonObject != null) {
            // Only 1 turns the mode on; 0, any other number, or a missing key (for which optInt
            // gives 0) turns it off.
            val isOpen = jsonObject.optInt(INPUT_IS_OPEN) == 1
            EyeModeUtils.setEyeMode(activity, isOpen)
        }
    }
}
