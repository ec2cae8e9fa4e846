/*
 * Runs on the home screen's task queue. It logs an entry event with the device ABIs and
 * notification state, turns the HTTPS preference back on unless the forced-HTTP day is today, and
 * requests the app configuration. requestAppConfig sends that request with an AppConfigCallback
 * bound to the activity and then reports a DVL_093 analytics event. Request errors are swallowed,
 * so the report still goes out.
 */
package com.dradenor.parent.activity.index.tasks

import analytics.Analytics
import android.os.Build
import app.config.AppConfigCallback
import appconfig.AppConfigErrorListener
import app.prefs.PreferenceHelper
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.lib.LibPreference
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.HomeworkModeUtil
import com.dradenor.parent.base.StartUpPreferences
import com.dradenor.parent.common.net.model.v1.ParentAppConfig
import com.dradenor.parent.utils.NotificationHelper
import app.adx.report.EventLogUtils
import taskqueue.BaseTask
import java.util.Calendar

class CheckAppConfigTask(@JvmField val activity: IndexActivity) :
    BaseTask("checkAppConfig") {

    init {
        timeoutMillis = 100
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20540, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) {
            return
        }
        val model: String = Build.CPU_ABI
        val model64: String = Build.CPU_ABI2
        EventLogUtils.logParams("INDEX_ENTRY", "cpu_abi", model, "cpu_abi2", model64, "notifyStatus",
            if (NotificationHelper.isNotificationEnabled()) "1" else "0")
        val calendar = Calendar.getInstance()
        // Only the day of the year is compared: a stored 45 against today's 46 turns HTTPS back
        // on, while the same day number, even from another year, leaves the preference as it is.
        val today_day = calendar[Calendar.DAY_OF_YEAR]
        val http_day = PreferenceHelper.getInt(
            LibPreference.FORCE_HTTP_DAY)
        if (today_day != http_day) {
            PreferenceHelper.putBoolean(LibPreference.HTTPS, true)
        }
        try {
            requestAppConfig()
        } catch (e: Exception) {
        }
    }

    fun requestAppConfig() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20541, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) {
            return
        }
        try {
            // Building and sending are wrapped together, so a failure in either one is ignored and
            // the analytics report below still runs.
            val appConfigInput = ParentAppConfig.Input.buildInput(
                UserUtil.getGradeCode(),
                StartUpPreferences.getInstance().getInt("first_appconfig"), "")
            NetRequest.send(AppInitializer2.application, appConfigInput,
                AppConfigCallback(
                    activity
                ),
                AppConfigErrorListener())
        } catch (ignore: Throwable) {
        }
        // A patch registered for HomeworkModeUtil can end the method here, which skips the DVL_093
        // report.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), HomeworkModeUtil, HomeworkModeUtil.changeQuickRedirect, false, 28109,
                arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // Mode 2 adds the stuparmode=1 parameter; any other mode sends the bare event.
        if (HomeworkModeUtil.getMode() == 2) {
            Analytics.reportWithParams("DVL_093", "stuparmode", "1")
        } else {
            Analytics.report("DVL_093")
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
