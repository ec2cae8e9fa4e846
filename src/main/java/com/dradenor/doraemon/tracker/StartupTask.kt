/*
 * Runs one of two startup jobs chosen by taskType. Type 0 flushes stored page events, then tracks
 * an $AppLaunch event with three flags: first launch, install on the same calendar day as now, and
 * a shifted boot moment. Any other type marks AlraToYlhManager ready and fires its pending success
 * callbacks.
 */
package com.dradenor.doraemon.tracker

import android.content.pm.PackageInfo
import android.os.SystemClock
import base.AppContextHolder
import com.alrato.ylh.AlraToYlhManager
import com.dradenor.doraemon.utils.DoraemonPreference
import com.dradenor.nlog.core.NLogCore
import com.dradenor.parent.utils.privacy.PackageManagerAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.abs
import launcher.LauncherLog
import provider.ConfigProvider
import app.stats2.Analytics
import app.track.PageEventStore
import app.prefs.PreferenceHelper

class StartupTask(private val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            TASK_TYPE_FLUSH_PAGE_EVENTS -> {
                PageEventStore.flush()
                // A false preference value counts as first launch.
                val isFirstLaunch = !PreferenceHelper.getBooleanSafe(DoraemonPreference.DORAEMON_FIRST_APP_LAUNCH)
                val packName = AppContextHolder.getApplication().packageName
                var packageInfo: PackageInfo? = null
                try {
                    packageInfo = PackageManagerAdapter.getPackageInfo(
                        AppContextHolder.getApplication().packageManager,
                        packName,
                        0
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // -1 marks a failed lookup; it formats as a date near 1970, so sameDay stays
                // false.
                val activationTime = packageInfo?.firstInstallTime ?: -1L

                val activationDate = System.currentTimeMillis()
                var sameDay = false
                try {
                    val cal1 = Calendar.getInstance()
                    val cal2 = Calendar.getInstance()
                    // 定义一个时间格式，将(yyyy-MM-dd HH:mm:ss)格式的时间字符串转换为java.util.Date类对象
                    val sdf1 = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
                    val sdf2 = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
                    // Formatting and reparsing with one pattern drops milliseconds; a parse
                    // failure leaves sameDay false.
                    val activation1 = sdf1.format(activationTime)
                    val activation2 = sdf2.format(activationDate)
                    // 利用时间格式，将时间时间字符串转换为 java.util.Date类对象
                    cal1.time = sdf1.parse(activation1)
                    cal2.time = sdf2.parse(activation2)
                    sameDay = ConfigProvider.isSameDay(cal1, cal2)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // "1" when install and now fall on the same day, "0" otherwise.
                val isActivatedToday = if (sameDay) "1" else "0"
                LauncherLog.instance.log("\$AppLaunch")
                Analytics.track(
                    "\$AppLaunch",
                    NLogCore.NEW_VIEW,
                    "is_first_time",
                    if (isFirstLaunch) "1" else "0",
                    "is_first_day",
                    isActivatedToday,
                    "deviceRebooted",
                    if (spiderDevice()) "1" else "0"
                )
            }

            else -> {
                // Status is set first and the list cleared last so each waiting callback fires
                // once; runCatching stops one failure from skipping the rest.
                AlraToYlhManager.status =1
                for (callback in AlraToYlhManager.callbackList){
                    runCatching {
                        callback?.success()
                    }
                }
                AlraToYlhManager.callbackList.clear()
            }
        }
    }

    // 开机时间与上次记录相差超过阈值时视为设备已重启
    private fun spiderDevice(): Boolean {
        // Wall clock minus uptime gives the boot moment: 1,700,000,100,000 minus 100,000 is
        // 1,700,000,000,000; against a stored 1,700,000,010,000 the gap is 10,000 ms, under
        // 30,000, so the result is false.
        val nowTime: Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val lastTime: Long = PreferenceHelper.getLong(DoraemonPreference.DEVICE_STARTUP_TIME)
        PreferenceHelper.putLong(DoraemonPreference.DEVICE_STARTUP_TIME, nowTime)
        val rebootTime = abs(nowTime - lastTime)
        return !(rebootTime < BOOT_TIME_CHAOS_MILLIS)
    }

    companion object {
        const val TASK_TYPE_FLUSH_PAGE_EVENTS: Int = 0
        private const val BOOT_TIME_CHAOS_MILLIS = 30000L
    }
}
