/*
 * Answers a web page's request to read or write one boolean preference,
 * KEY_IS_SHOW_PRACTICE_SELECT_GRADE_GUIDE, through PreferenceHelper. The JSON "action" field
 * chooses the path: "get" replies through the callback, and "set" stores a value without replying.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.base.CommonPreference
import org.json.JSONObject
import app.prefs.PreferenceHelper

@FeAction(name = "app_ks_practiceChangeBookToast")
class PracticeChangeBookToastAction : WebAction() {

    override fun onAction(activity: Activity?, json: JSONObject?, result: HybridWebView.JsCallback?) {
        // When changeQuickRedirect is set and the Robust proxy reports isSupported, the redirected
        // code has already handled the call, so the body below is skipped. The same guard opens
        // every method with a body in these actions.
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, json, result),
                this,
                changeQuickRedirect,
                false,
                26888,
                arrayOf<Class<*>>(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.JsCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (activity == null || json == null) {
            return
        }

        // A missing action (optString gives an empty string) or any other value matches no branch,
        // so nothing is stored and the callback is never called.
        when (json.optString("action")) {
            "get" -> {
                val show = PreferenceHelper.getBoolean(CommonPreference.KEY_IS_SHOW_PRACTICE_SELECT_GRADE_GUIDE)
                // The flag goes back as an int, so true is sent as {"status":1}.
                result?.call(JSONObject().put("status", if (show) 1 else 0))
            }
            "set" -> {
                val status = json.optInt("status")
                // Only status 1 stores true. A status of 0, any other number, or a missing status
                // (optInt gives 0) stores false.
                PreferenceHelper.putBoolean(CommonPreference.KEY_IS_SHOW_PRACTICE_SELECT_GRADE_GUIDE, status == 1)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
