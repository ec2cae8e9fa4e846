/*
 * Handles the app_zyb_identityCheck web action: onAction reads name, id and ct from the page's
 * JSON and passes them to HomeworkModeUtil.checkIdentity with a lambda that forwards the four
 * result values to deliverResult, which builds the reply JSON and sends it through the JS
 * callback. Both methods first consult PatchProxy with changeQuickRedirect and skip their own body
 * when it reports the call as handled.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.base.HomeworkModeUtil
import org.json.JSONObject
import app.prefs.IntParser

/**
 * 身份证校验
 *
 * app_zyb_identityCheck
 * 有3个参数 姓名（name）, 身份证号（id）, ct
 *
 */
@FeAction(name = "app_zyb_identityCheck")
class JZIdentityAction : WebAction() {
    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, json, callback),
                this,
                changeQuickRedirect,
                false,
                26819,
                arrayOf<Class<*>?>(
                    Activity::class.java, JSONObject::class.java,
                    HybridWebView.JsCallback::class.java
                ),
                Void.TYPE
            ).isSupported || activity == null || json == null || callback == null) return
        // optString yields an empty string for a missing key, so an absent name or id reaches
        // checkIdentity as an empty string rather than null.
        val name = json.optString("name")
        val id = json.optString("id")
        val ctStr = json.optString("ct")
        // ct is parsed as a long with 0 as the fallback, so a missing or non-numeric ct such as
        // "abc" becomes 0.
        val ct = IntParser.parseLongOrDefault(0L, ctStr)

        // Captures this request's activity and callback so the result from checkIdentity goes back
        // to the page that asked.
        val identityCallback: (Int, String, Int, Int) -> Unit = { errNo, errStr, pass, age ->
            deliverResult(activity, callback, errNo, errStr, pass, age)
        }
        HomeworkModeUtil.checkIdentity(
            activity, id, name, ct,
            identityCallback
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val IDENTITY_NAME = "name"
        const val IDENTITY_ID = "id"
        const val IDENTITY_CT = "ct"

        private fun deliverResult(activity: Activity, callback: HybridWebView.JsCallback, errNo: Int, errStr: String,
                                  pass: Int, age: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(activity, callback, errNo, errStr, pass, age),
                    null,
                    changeQuickRedirect,
                    true,
                    26820,
                    arrayOf(
                        Activity::class.java, HybridWebView.JsCallback::class.java,
                        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ),
                    Unit::class.java
                ).isSupported
            ) return
            // No reply is sent once the activity is finishing, so in that case the page gets no
            // callback at all.
            if (!activity.isFinishing) {
                val json = JSONObject()
                json.put("errNo", errNo)
                json.put("errStr", errStr)
                // pass and age are sent only on success: errNo 0 gives {errNo, errStr, pass, age},
                // while any other errNo gives only errNo and errStr.
                if (errNo == 0) {
                    json.put("pass", pass)
                    json.put("age", age)
                }
                callback.call(json)
            }
        }
    }
}
