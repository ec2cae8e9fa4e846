/*
 * Startup task that runs after BaseInitConfigTask. It stores the current server host joined with
 * the app version name, and when that pair differs from the stored one it resets BaseUtilHelper's
 * start time. It then starts BaseUtilHelper's anti-cheat checks and registers a callback that
 * passes each trackid and adlabels pair to AdClickParams. Every failure in these steps is caught
 * and ignored, so this task never stops startup.
 */
package com.dradenor.parent.base.launch.async_task

import android.os.SystemClock
import com.baidu.homework.common.utils.PreferenceHelper
import com.homework.launchmanager.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.baseutil.BaseUtilHelper
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.Config
import com.dradenor.parent.base.launch.main_task.BaseInitConfigTask
import com.dradenor.parent.utils.AdClickParams

class AntispamInitIfNeededTask : Task("AntispamInitIfNeededTask") {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The launcher must finish BaseInitConfigTask before it runs this task.
     */
    override fun dependsOn(): List<Class<out Task>> {

        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27368, arrayOf(), List::class.java)
        if(result.isSupported) {
            return result.result as List<Class<out Task>>
        }

        return listOf(BaseInitConfigTask::class.java)
    }

    override fun run() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27369, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        resetAntispamIfNeeded()
    }

    /**
     * 服务域名或版本变化时记录新值并重置起始时间
     */
    private fun resetAntispamIfNeeded() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27370, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // If Config.getHost() throws, the default config's host is used, so the comparison below
        // always has a host to work with.
        val curHost = try {
            Config.getHost()
        } catch (t: Throwable) {
            Config.defaultConfig.host
        }

        // The key is the host and the version joined with no separator. For example, host "h" with
        // version "1.0" gives "h1.0"; changing either part changes the stored value and triggers
        // the reset.
        if (PreferenceHelper.getString(CommonPreference.SERVER_VC_NAME) != curHost + AppEnvironment.getVersionName()) {
            PreferenceHelper.putString(CommonPreference.SERVER_VC_NAME, curHost + AppEnvironment.getVersionName())
            try {
                // The start time uses elapsedRealtime, which counts from device boot and keeps
                // counting through deep sleep.
                BaseUtilHelper.setStartTime(SystemClock.elapsedRealtime())
            } catch (t: Throwable) {
            }
        }

        // 防作弊
        try {
            BaseUtilHelper.init()
            // The callback can run later, long after this task returns; a failure inside
            // AdClickParams.set is ignored so the callback never throws back into BaseUtilHelper.
            BaseUtilHelper.setCallback {
                trackid, adlabels ->

                if(PatchProxy.proxy(arrayOf(trackid, adlabels), null, changeQuickRedirect, true, 27371, arrayOf(String::class.java, arrayOf<String>().javaClass), Void.TYPE).isSupported) {
                    return@setCallback
                }

                try {
                    AdClickParams.set(trackid, adlabels)
                } catch (e: Exception) {
                }
            }
        } catch (t: Throwable) {
        }
    }

}
