/*
 * Startup task, declared to depend on BaseInitConfigTask, that checks whether the server host or
 * app version has changed since the last saved value. It then resets StartupRecorder. On a change
 * it stores the new host-plus-version string and stamps StartupRecorder with the current elapsed
 * realtime. Afterwards the recorder is initialised and given a fresh empty ArraySet cache.
 * Exceptions from the recorder calls are caught and ignored.
 */
package app.startup2

import android.os.SystemClock
import app.antispam.StartupRecorder
import java.util.Collections
import app.prefs.PreferenceHelper
import startup.StartupTask
import app.startup4.BaseInitConfigTask
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.CommonPreference

class StartupCheckTask(taskName: String?): StartupTask(taskName) {
    override fun getDependencies(): MutableList<Class<out StartupTask>> {
        return Collections.singletonList(BaseInitConfigTask::class.java)
    }
    override fun run() {
        checkServer()
        checkStartup()
    }

    /**
     * 检查是否服务端环境变动 或 VC变化
     */
    private fun checkServer() {
        // If getBaseUrl throws, the environment's host is used instead, so the comparison still
        // runs.
        val currentHost = try {
            ApiConfig.getBaseUrl()
        } catch (e: Throwable) {
            ApiConfig.environment.host
        }
        val lastVcName = PreferenceHelper.getString(CommonPreference.SERVER_VC_NAME)
        // For example, base URL A and version 1.0 give "A1.0". Changing either part yields a
        // different string and triggers the update below.
        val currVcName = currentHost + AppInitializer2.getVersionName()
        if (lastVcName != currVcName) {
            PreferenceHelper.putString(CommonPreference.SERVER_VC_NAME, currVcName)
            try {
                StartupRecorder.updateTimestamp(SystemClock.elapsedRealtime())
            } catch (e: Throwable) {
            }
        }
    }


    /**
     * 初始化启动记录，并为其设置新的缓存集合
     */
    private fun checkStartup() {
        try {
            StartupRecorder.initialize()
            StartupRecorder.cache = androidx.collection.ArraySet<Any>()
        } catch (e: Throwable) {
        }
    }
}
