/*
 * Handles "app_zyb_setPermissions" by sending the user to a system settings screen. It routes the
 * "android.permission.Notifications" value to the notification settings page and any other
 * non-empty value to the general permission settings.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.utils.IntentUtils
import com.dradenor.permission.PermissionRequester
import org.json.JSONObject

/**
 * 设置权限
 */
@FeAction(name = "app_zyb_setPermissions")
class SettingPermission : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (activity == null || params == null) {
            return
        }
        // A missing key defaults to an empty string, which the check below treats as "do nothing".
        val permission = params.optString("permission", "")
        if (TextUtils.isEmpty(permission)) {
            return
        }
        // 跳转到通知栏权限设置页
        if (permission == "android.permission.Notifications") {
            IntentUtils.startNotificationPermissionManager(activity)
            // This return stops a notification request from also opening the general permission
            // screen that follows.
            return
        }
        //跳转到权限设置的界面
        PermissionRequester.openPermissionSettings(activity, 115)
    }
}
