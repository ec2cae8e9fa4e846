/*
 * Handles applyPushPermission by trying to start the system notification permission screen and
 * reporting a numeric permission status through the callback. If that screen starts, the status is
 * 0. Otherwise it reports the current notification-enabled state.
 */
package com.syronix.action.plugin

import AppHolder.AppContextHolder
import AppHolder.ResultCallback
import androidx.core.app.NotificationManagerCompat
import com.syronix.action.model.HYCore_applyPushPermissionModel
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.parent.utils.IntentUtils

/**
 * Native method:applyPushPermission
 */
class CoreApplyPushPermissionPluginAction {

    /**
     * Native method
     *
     * @param params   param
     * @param call    plugin call
     * @param callback ResultCallback
     */
    fun onPluginAction(
        call: PluginCall,
        params: HYCore_applyPushPermissionModel.Param,
        callback: ResultCallback<HYCore_applyPushPermissionModel.Result>
    ) {
        // Without an application context the method returns early, and the callback is never
        // invoked.
        val context = AppContextHolder.application ?: return

        val startSuc = IntentUtils.startNotificationPermissionManager(context)

        val result = HYCore_applyPushPermissionModel.Result()
        if (startSuc) {
            // 0 is reported only when the permission screen was started, and the enabled state is
            // not read on this path.
            result.permission = 0L
        } else {
            // 1：已开启
            // 2：已关闭（默认）
            result.permission = if (NotificationManagerCompat.from(context).areNotificationsEnabled()) 1L else 2L
        }
        callback.callback(result)
    }
}
