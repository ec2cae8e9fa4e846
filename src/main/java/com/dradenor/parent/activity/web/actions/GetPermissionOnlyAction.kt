/*
 * Reports the state of one permission to the web page and tracks whether the notification prompt
 * has been shown. permissionType 1 checks notifications, 2 the camera and 3 audio recording, each
 * reported as status 1 or 0. The stored hasShowNotification value is added to every reply. A
 * saveNotificationStatus of 1 writes 1 to that preference for later calls.
 */
package com.dradenor.parent.activity.web.actions

import android.Manifest
import android.app.Activity
import app.prefs.PreferenceHelper
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.NotificationHelper
import org.json.JSONException
import org.json.JSONObject
import permission.PermissionChecker

/**
 * 权限获取
 *
 */
@FeAction(name = "getPermissionOnly")
public class GetPermissionOnlyAction : WebAction() {
    companion object {
        private const val PERMISSION_TYPE = "permissionType"
        private const val SAVE_NOTIFICATION_STATUS = "saveNotificationStatus"

    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        // A null JSON argument is allowed here, but a missing callback ends the call because the
        // reply has nowhere to go.
        if (activity == null || callback == null) {
            return
        }
        var status: Int = -1
        var permissionType = -1
        if (jsonObject != null) {
            // optInt gives 0 for a missing key, so an absent permissionType matches no branch and
            // the reply carries no status field.
            permissionType = jsonObject.optInt(PERMISSION_TYPE)
        }
        var showNotificationTip: Int? = null
        if (jsonObject != null) {
            // Whenever the JSON object exists this becomes non-null, with 0 for a missing key, so
            // only an explicit 1 changes the stored flag.
            showNotificationTip = jsonObject.optInt(SAVE_NOTIFICATION_STATUS)
        }
        val resultJson = JSONObject()
        when (permissionType) {
            1 -> {//通知权限
                status = if (NotificationHelper.isNotificationEnabled()) 1 else 0
                resultJson.put("status", status)
            }

            2 -> { //相机
                status = if (PermissionChecker.hasPermission(
                        activity,
                        Manifest.permission.CAMERA
                    )
                ) 1 else 0
                resultJson.put("status", status)
            }

            3 -> { //录音
                status = if (PermissionChecker.hasPermission(
                        activity,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) 1 else 0
                resultJson.put("status", status)
            }
        }
        // The flag is read before it may be written, so the reply carries the value stored before
        // this call. For example, the first call with saveNotificationStatus 1 returns the earlier
        // value, and later calls see 1.
        val showHistory = PreferenceHelper.getInt(CommonPreference.KEY_HAS_SHOW_NOTIFICATION)
        resultJson.put("hasShowNotification", showHistory)
        if (showNotificationTip != null) {
            if (showNotificationTip == 1) {
                PreferenceHelper.putInt(CommonPreference.KEY_HAS_SHOW_NOTIFICATION, 1)
            }
        }
        callback.call(resultJson)

    }
}
