/*
 * Handles the keepScreenOn web action by setting or clearing FLAG_KEEP_SCREEN_ON on the calling
 * activity's window, based on the keepScreen value in the page's JSON; nothing is sent back to the
 * callback.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.view.WindowManager
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "keepScreenOn")
class KeepScreenOnAction : WebAction() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val INPUT_KEEP_SCREEN = "keepScreen"
    }

    override fun onAction(
        activity: Activity?,
        json: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        // The callback is not checked for null because this action never replies through it.
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, json, callback),
                this,
                changeQuickRedirect,
                false,
                26824,
                arrayOf<Class<*>?>(
                    Activity::class.java, JSONObject::class.java,
                    HybridWebView.JsCallback::class.java
                ),
                Void.TYPE
            ).isSupported || activity == null || json == null
        ) {
            return
        }

        // Only exactly 1 keeps the screen on; optInt returns 0 for a missing or non-numeric
        // keepScreen, so those, and values such as 2, clear the flag.
        if(json.optInt(INPUT_KEEP_SCREEN)==1){
            // The flag stays on the window until a later call clears it or the window goes away.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

}
