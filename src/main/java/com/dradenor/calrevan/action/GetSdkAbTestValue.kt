/*
 * Answers the page's "app_ks_getSdkAbtestValue" call. It reads the abtestKey parameter, asks the
 * account held by CalreVanHelper to fill a request object carrying it under "key", and replies
 * through the callback with the result wrapped under "abtestValue".
 */
package com.dradenor.calrevan.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import app.search.ui.CalreVanHelper
import org.json.JSONObject

@FeAction(name = "app_ks_getSdkAbtestValue")
class GetSdkAbTestValue : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.ActionCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, params, callback), this, changeQuickRedirect, false, 13521, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.ActionCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // With null params the key is null and is still passed on to the host, which then gives every value.
        val abtestKey = params?.optString(INPUT_PARAM_KEY)
        // The elvis operator replaces a null result, whether from a missing account or from
        // fillParams, with an empty object. The page then still gets {"abtestValue": {}}.
        // org.json's put stores no mapping for a null value.
        val result = CalreVanHelper.account?.fillParams(JSONObject().put("key", abtestKey)) ?: JSONObject()

        val resultObj = JSONObject()
        resultObj.put("abtestValue", result)
        // A null callback drops the computed value without error.
        callback?.call(resultObj)
    }



    companion object {
        /**
         * 入参key
         */
        const val INPUT_PARAM_KEY = "abtestKey"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }



}
