/*
 * Handles "settingsOpenPermission" by opening either the notification settings page or the app's
 * settings page, depending on the integer "PermissionType".
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.utils.IntentUtils
import org.json.JSONObject

/**
 * 个人中心，跳转到通知栏权限配置页
 */
@FeAction(name = "settingsOpenPermission")
class SettingsOpenPermissionAction : WebAction() {

    companion object {
        private const val INPUT_PARAM_PERMISSION_TYPE = "PermissionType"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {
        activity ?: return
        params ?: return
        // A missing or non-numeric value becomes -1.
        val permissionType = params.optInt(INPUT_PARAM_PERMISSION_TYPE, -1)

        // Only exactly 1 opens the notification page. Every other value, including the default -1,
        // opens the app settings page.
        if (permissionType == 1) {
            // 跳转到通知栏权限设置页
            IntentUtils.startNotificationPermissionManager(activity)
        } else {
            // 跳转到APP设置页
            IntentUtils.startPermissionManager(activity)
        }
    }
}
