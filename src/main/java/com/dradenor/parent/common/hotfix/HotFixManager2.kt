/*
 * Drives patch checks and loading for the app process. Construction, normally through init,
 * registers lifecycle callbacks so that each stopped activity triggers a throttled check. It then
 * queues HotFixCleanupTask with the stored jar time, runs a first check and registers a local
 * broadcast receiver. The checks go to HotFixManager.helper and are throttled by a companion
 * timestamp. The nested HotFixLoader resolves the patch directory and hands a jar path to
 * PatchExecutor.
 */
package com.dradenor.parent.common.hotfix

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.PreferenceHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchExecutor
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import task.TaskExecutor
import java.io.File

class HotFixManager2(application: Application) {

    /**
     * Assigned only at the end of init, after the cleanup task and the first check. unregister
     * reads it to remove the registration.
     */
    private val receiver: HotFixMainBroadcastReceiver

    init {
        //Activity 停止时检查热修
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // An Activity is a ContextWrapper, so it is passed straight to checkHotFix. The
            // 30-minute throttle keeps frequent stops from repeating the check.
            override fun onActivityStopped(activity: Activity) {
                if (PatchProxy.isSupport(arrayOf<Any>(activity), this, changeQuickRedirect, false, 28655, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any>(activity), this, changeQuickRedirect, false, 28655, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
                } else {
                    checkHotFix(activity)
                }
            }

            // The remaining lifecycle callbacks act only when a redirect claims them, and
            // otherwise do nothing.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (PatchProxy.isSupport(arrayOf<Any?>(activity, savedInstanceState), this, changeQuickRedirect, false, 28651, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any?>(activity, savedInstanceState), this, changeQuickRedirect, false, 28651, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE)
                }
            }

            override fun onActivityStarted(activity: Activity) {
                if (PatchProxy.isSupport(arrayOf<Any>(activity), this, changeQuickRedirect, false, 28652, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any>(activity), this, changeQuickRedirect, false, 28652, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (PatchProxy.isSupport(arrayOf<Any>(activity), this, changeQuickRedirect, false, 28653, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any>(activity), this, changeQuickRedirect, false, 28653, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                if (PatchProxy.isSupport(arrayOf<Any>(activity), this, changeQuickRedirect, false, 28654, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any>(activity), this, changeQuickRedirect, false, 28654, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                if (PatchProxy.isSupport(arrayOf<Any>(activity, outState), this, changeQuickRedirect, false, 28656, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any>(activity, outState), this, changeQuickRedirect, false, 28656, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (PatchProxy.isSupport(arrayOf<Any>(activity), this, changeQuickRedirect, false, 28657, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any>(activity), this, changeQuickRedirect, false, 28657, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
                }
            }
        })
        // A redirect on id 28647 skips only the cleanup task. The check and the receiver
        // registration below still run.
        if (!PatchProxy.isSupport(arrayOf<Any>(application), this, changeQuickRedirect, false, 28647, arrayOf<Class<*>>(Context::class.java), Void.TYPE)) {
            val lastVersion = PreferenceHelper.getOutPreferences("HotFixService").getInt("KEY_HOTFIX_JAR_TIME", 0)
            TaskExecutor.execute(HotFixCleanupTask(application, lastVersion, this))
        }
        // Runs at construction, so one check happens before any activity stops.
        checkHotFix(application)
        //注册本地广播
        val localBroadcastManager = LocalBroadcastManager.getInstance(application)
        val intentFilter = IntentFilter("HOTFIX_MAIN_FILTER")
        receiver = HotFixMainBroadcastReceiver()
        localBroadcastManager.registerReceiver(receiver, intentFilter)
    }

    fun checkHotFix(context: ContextWrapper) {
        if (!PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, false, 28646, arrayOf(Context::class.java), Void.TYPE)) {
            // The limit is 1000 * 30 * 60 = 1,800,000 ms. lastCheckTime starts at 0, so the first
            // call in the process passes, while a call 10 minutes after a check is skipped. The
            // timestamp is set before the check, so a check that fails still waits the full
            // interval.
            if (System.currentTimeMillis() - lastCheckTime > 1000 * 30 * 60) {
                lastCheckTime = System.currentTimeMillis()
                //检查是否有可用的patch
                HotFixManager.helper.getInstance(context).checkHotFix()
            }
        }
    }

    //删除目录中除当前临时 jar 之外的 _temp.jar 文件
    fun cleanCacheDir(cacheDir: File, tempJar: String) {
        if (!PatchProxy.isSupport(arrayOf<Any>(cacheDir, tempJar), this, changeQuickRedirect, false, 28648, arrayOf<Class<*>>(File::class.java, String::class.java), Void.TYPE)) {
            // list() gives null when the path is not a readable directory, and then nothing is
            // deleted.
            val fileNames = cacheDir.list()
            if (fileNames != null) {
                for (fileName in fileNames) {
                    // With tempJar "abc_5_temp.jar" and the files "abc_4_temp.jar",
                    // "abc_5_temp.jar" and "abc_5", only "abc_4_temp.jar" is deleted. Jars without
                    // the suffix are never removed, and a failed delete is ignored.
                    if (!TextUtils.equals(fileName, tempJar)) {
                        if (fileName.endsWith("_temp.jar")) {
                            File(cacheDir, fileName).delete()
                        }
                    }
                }
            }
        }
    }

    class HotFixLoader {
        /**
         * Returns cacheDirPath, which ends with a separator so that file names can be appended
         * directly.
         */
        fun getPatchDir() =
                if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 28660, arrayOf(), String::class.java)) {
                    PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 28660, arrayOf(), String::class.java) as String
                } else {
                    cacheDirPath
                }

        fun startPatch(context: Context, pathName: String) {
            if (!PatchProxy.isSupport(arrayOf<Any>(context, pathName), this, changeQuickRedirect, false, 28662, arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE)) {
                // A new manipulate and a new callback are made on every call. patchPath has to be
                // set before start(), because the manipulate reads it when building the patch
                // list.
                val patchManipulate = HotFixPatchManipulate()
                //设置jar包的路径
                patchManipulate.patchPath = pathName
                //在该回调中接收补丁是否执行成功
                val robustCallBack = HotFixCallback()
                PatchExecutor(context, patchManipulate, robustCallBack).start()
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Shared by all instances, so the throttle covers the whole process rather than one
         * manager.
         */
        private var lastCheckTime: Long = 0

        var instance: HotFixManager2? = null
        val loader = HotFixLoader()

        /**
         * Evaluated once, when the companion is initialised, so AppInitializer2.application must
         * already be set at the first use of HotFixManager2. For example, a cache dir ".../cache"
         * gives ".../cache/".
         */
        private val cacheDirPath = "${AppInitializer2.application.cacheDir.absolutePath}${File.separator}"

        /** Creates the process's one manager at start; later calls keep the first (HotfixUpdater.createSingleton in the other copy). */
        @JvmStatic
        fun init(application: Application) {
            if (instance == null) {
                // instance stays set after unregister, so a later init neither builds a new
                // manager nor registers the receiver again.
                instance = HotFixManager2(application)
            }
        }

        /** Stops the manager's patch broadcasts and the patch check (HotfixUpdater.stop in the other copy). */
        @JvmStatic
        fun unregister(context: Context) {
            // With no instance, only the helper is stopped. The lifecycle callbacks registered in
            // init stay registered in either case.
            instance?.let { LocalBroadcastManager.getInstance(context).unregisterReceiver(it.receiver) }
            HotFixManager.helper.getInstance(context).stop()
        }

    }
}
