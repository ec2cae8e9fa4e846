/*
 * Answers a web page's request for permission status. Given a "permissions" array of names, it
 * replies through the JS callback with a "result" array that holds 1 for granted and 0 for not, in
 * the same order. Notification permission is read from NotificationHelper and every other name
 * from PermissionChecker.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.utils.NotificationHelper
import org.json.JSONArray
import org.json.JSONObject
import permission.PermissionChecker

@FeAction(name = "app_zyb_getPermissions")
class CheckPermissions : WebAction() {

    override fun onAction(
        activity: Activity?,
        json: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        // Robust's PatchProxy lets a patch loaded into changeQuickRedirect take over this call;
        // when it reports isSupported, the body below is skipped.
        if (PatchProxy.proxy(
                arrayOf(activity, json, callback),
                this,
                changeQuickRedirect,
                false,
                26610,
                arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null activity or JSON ends the call without any reply to the page.
        if (activity == null || json == null) return
        try {
            val pArr = json.optJSONArray("permissions")
            // Without a "permissions" array nothing is sent back.
            if (pArr != null) {
                val resultArr = arrayOfNulls<Int>(pArr.length())
                for (i in 0 until pArr.length()) {
                    val perm = pArr.getString(i)
                    // This name is answered from whether notifications are enabled rather than as
                    // a runtime permission; for example ["android.permission.CAMERA",
                    // "android.permission.Notifications"] with camera granted and notifications
                    // off yields [1, 0].
                    if (perm == "android.permission.Notifications") {
                        resultArr[i] = if (NotificationHelper.isNotificationEnabled()) 1 else 0
                    } else {
                        resultArr[i] = if (PermissionChecker.hasPermissions(activity, perm)) 1 else 0
                    }
                }
                val result = JSONObject()
                val resultArrJson = JSONArray()
                for (p in resultArr) {
                    resultArrJson.put(p)
                }
                result.put("result", resultArrJson)
                callback?.call(result)
            }
        } catch (e: Exception) {
            // Any exception while reading entries or checking permissions is only printed, and the
            // page gets no reply.
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
