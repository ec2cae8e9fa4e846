/*
 * Sets up hot-patching for the app, once per process: creating the singleton registers an
 * activity-lifecycle callback, loads any locally stored patch jar on a worker, starts a remote
 * check and listens for local broadcasts on "HOTFIX_MAIN_FILTER". Remote checks from the
 * constructor and from every activity stop share lastCheckTime, which limits them to one per 30
 * minutes. A local patch is found by a name built from the Robust APK hash and a stored time
 * value. loadPatch hands a PatchManipulateImp and a RobustCallBackImp to Robust's PatchExecutor.
 * stop only unregisters the receiver if createSingleton ran first.
 */
package com.dradenor.parent.common.hotfix

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.baidu.homework.common.task.TaskUtils
import com.baidu.homework.common.task.Worker
import com.baidu.homework.common.utils.PreferenceHelper
import com.meituan.robust.PatchExecutor
import com.meituan.robust.RobustApkHashUtils
import com.dradenor.parent.base.AppEnvironment
import java.io.File

class HotfixUpdater private constructor(application: Application) {
    private var receiver: HotFixMainBroadcastReceiver? = null
    companion object {
        /**
         * Set once by createSingleton; stop reads it to reach the registered receiver.
         */
        private var instance: HotfixUpdater? = null
        //上次检查热修复时间
        var lastCheckTime = 0L
        /**
         * Cache directory path ending in a separator; it is built when the companion is first
         * used, so AppEnvironment must already have the application by then.
         */
        val PATCH_PATH = AppEnvironment.getApplication().cacheDir.absolutePath + File.separator

        /**
         *  创建单例
         */
        @Synchronized
        fun createSingleton(application: Application) {
            if (instance == null) {
                    instance = HotfixUpdater(application)
            }
        }

        fun loadPatch(context: Context, path: String) {
            PatchExecutor(
                context,
                PatchManipulateImp(path),
                RobustCallBackImp()
            ).start()
        }

        fun stop(context: Context) {
            // The receiver is only set by the constructor, so with no singleton nothing is
            // unregistered, but HotFixManager is stopped in either case.
            if (null != instance && null != instance?.receiver) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(instance?.receiver!!)
            }
            HotFixManager.getInstance(context).stop()
        }
    }

    init {
        val context = application as Context
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                // Every activity stop can trigger a remote check, subject to the throttle in
                // checkHotFix.
                checkHotFix(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        })
        // The local jar is handled on a TaskUtils worker, so it may finish after the remote check
        // below has started.
        startCheckLocalJar(context)
        checkHotFix(context)

        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        val filter = IntentFilter("HOTFIX_MAIN_FILTER")
        receiver = HotFixMainBroadcastReceiver()

        localBroadcastManager.registerReceiver(receiver!!, filter)
    }

    private fun checkHotFix(context: Context) {
        // 30 * 60 * 1000 = 1,800,000 ms; a stop 10 minutes after a check is skipped. The timestamp
        // is updated before the check starts, so calls inside the window are dropped even if that
        // check fails.
        if (System.currentTimeMillis() - lastCheckTime > (30 * 60 * 1000)) {
            lastCheckTime = System.currentTimeMillis()
            HotFixManager.getInstance(context).startCheckHotFix()
        }
    }

    private fun startCheckLocalJar(context: Context) {
        val sp = PreferenceHelper.getPreferences("HotFixService")
        // Defaults to 0 when the key is missing, giving names like "<hash>_0".
        val time = sp.getInt("KEY_HOTFIX_JAR_TIME",0)
        TaskUtils.execute(object : Worker() {
            override fun work() {
                val robustApkHash = RobustApkHashUtils.readRobustApkHash(context)
                // With hash "abc" and time 5, this gives "abc_5", and the temp name is
                // "abc_5_temp.jar"; if that temp file exists, the patch is loaded from PATCH_PATH
                // + "abc_5".
                val savePathName = robustApkHash + "_" + time
                val tempPathName = "${savePathName}_temp.jar"
                val pathName = PATCH_PATH + tempPathName
                HotFixManager.log("robustApkHash :$robustApkHash, pathName :$pathName")

                val file = File(pathName)
                if (file.exists()) {
                    HotFixManager.log("file.exists() ")
                    val path = "$PATCH_PATH$savePathName"
                    if (!TextUtils.isEmpty(path)) {
                        loadPatch(context, path)
                    }
                }
                // Runs whether or not a patch was loaded, and keeps the current temp jar.
                deleteFiles(File(PATCH_PATH), tempPathName)
            }
        })
    }

    /**
     * Deletes only the direct children whose names end in "_temp.jar" and differ from path; list()
     * gives null if the directory can't be read, and then nothing is deleted. Failed deletes are
     * ignored.
     */
    private fun deleteFiles(file: File?, path: String) {
        if (file != null) {
            file.list()?.forEach { filePath ->
                if (!TextUtils.equals(filePath, path)) {
                    if (filePath.endsWith("_temp.jar")) {
                        File(file,filePath).delete()
                    }
                }
            }
        }
    }

}
