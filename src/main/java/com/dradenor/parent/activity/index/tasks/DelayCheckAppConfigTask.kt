/*
 * Logs an index entry event with the CPU ABIs and notification status, and resets the HTTPS
 * preference. It then sends the app config request. The response goes to AppConfigHandler, which
 * is bound to the activity, and network errors go to AppConfigNetErrorHandler. JZModeHelper stats
 * start afterwards, even if building or sending the request threw.
 */
package com.dradenor.parent.activity.index.tasks

import com.baidu.homework.common.net.NetManager
import com.baidu.homework.common.utils.PreferenceHelper
import com.homework.launchmanager.task.DelayTask
import com.dradenor.lib.LibPreference
import com.dradenor.parent.activity.index.AppConfigHandler
import com.dradenor.parent.activity.index.AppConfigNetErrorHandler
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.JZModeHelper
import com.dradenor.parent.base.PreferenceStore
import com.dradenor.parent.common.net.model.v1.ParentAppConfig
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.AppPreloadUtil
import com.dradenor.parent.utils.NotifyManagerUtil
import java.util.Calendar

class DelayCheckAppConfigTask(val activity: IndexActivity): DelayTask(100, "checkAppConfig") {

    override fun run() {
        log(
            "INDEX_ENTRY",
            "cpu_abi", AppPreloadUtil.getCpuAbi(),
            "cpu_abi2", AppPreloadUtil.getCpuAbi2(),
            "notifyStatus", if (NotifyManagerUtil.areNotificationsEnabled()) "1" else "0"
        )
        // Only the day of the year is compared. For example, a stored force-HTTP day of 45 leaves
        // the HTTPS flag untouched on every 14 February, in any year. On every other day the flag
        // is set to true.
        if (Calendar.getInstance()[Calendar.DAY_OF_YEAR] != PreferenceHelper.getInt(LibPreference.FORCE_HTTP_DAY)) {
            PreferenceHelper.putBoolean(LibPreference.HTTPS, true)
        }
        try {
            checkAppConfig()
        } catch (ex: Exception) {
            // ignore
        }
    }

    /**
     * 请求应用配置
     */
    private fun checkAppConfig() {
        try {
            val input = ParentAppConfig.Input.buildInput(
                UserUtil.getCommonGradeId(),
                PreferenceStore.getInstance().getInt("first_appconfig", 0), ""
            )
            NetManager.send(AppEnvironment.getContext(), input, AppConfigHandler(activity), AppConfigNetErrorHandler())
        } catch (e: Throwable) {
        }

        JZModeHelper.startStat()
    }
}
