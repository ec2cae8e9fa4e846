/*
 * Handles checkPushPermission by reading, through NotificationManagerCompat, whether the app's
 * notifications are enabled. It returns the answer as status 1 or 2 and never opens a settings
 * screen.
 */
package com.syronix.action.plugin

import AppHolder.AppContextHolder
import AppHolder.ResultCallback
import androidx.core.app.NotificationManagerCompat
import com.syronix.action.model.HYCore_checkPushPermissionModel
import com.syronix.hybrid.plugin.call.PluginCall

/**
 * Native method:checkPushPermission
 */
class CoreCheckPushPermissionPluginAction {

    /**
     * Native method
     *
     * @param params   param
     * @param call    plugin call
     * @param callback ResultCallback
     */
    fun onPluginAction(
        call: PluginCall,
        params: HYCore_checkPushPermissionModel.Param,
        callback: ResultCallback<HYCore_checkPushPermissionModel.Result>
    ) {
        // With no application context held, the method returns early and the callback never fires.
        val context = AppContextHolder.application ?: return

        val result = HYCore_checkPushPermissionModel.Result()

        // 1：已开启
        // 2：已关闭（默认）
        result.permission = if (NotificationManagerCompat.from(context).areNotificationsEnabled()) 1L else 2L
        callback.callback(result)
    }
}
