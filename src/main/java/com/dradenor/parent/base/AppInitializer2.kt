/*
 * Sets up the application at startup. init detects whether it runs in the main process, configures
 * shared settings, the environment flags and the module manager, and then takes one of two paths.
 * The main process records cold-launch timings, runs the task dispatcher and the delayed tasks,
 * and registers activity trackers; any other process gets only crash handling and the service
 * locator. The companion caches channel, cuid, version code, version name and build-number parity,
 * each read on the first call. application and appConfig are lateinit and must be assigned before
 * init or any of these getters runs.
 */
package com.dradenor.parent.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import app.autotrack.AutoTrackConfig
import config.AppConfig
import app.cuid.CUIDUtil
import app.dispatch.DelayInitDispatcher
import app.dispatch.TaskDispatcher
import app.env.EnvConfig
import app.module.ModuleConfig
import app.module.ModuleManager
import app.prefs.IntParser
import app.prefs.PreferenceHelper
import app.prefs.ProcessUtils
import app.prefs.StringUtils
import app.task.DelayTask
import app.timing.TimingState
import com.meituan.robust.ChangeQuickRedirect
import app.startup2.ParentBaseInitTask
import app.startup2.AppInitTask
import app.startup2.PaySdkInitTask
import app.startup2.StartupInitTask
import app.startup2.UserMessageTask
import app.startup2.QueuedWorkHookTask
import app.startup2.DatabaseInitTask
import app.startup2.WebViewCacheClearTask
import app.startup2.StartupCheckTask
import app.startup2.ServerEnvInitTask
import app.startup2.StatisticsInitTask
import app.startup2.HotfixInitTask
import app.startup2.RlogVersionCheckTask
import app.startup4.BaseInitConfigTask
import app.startup4.AppStartTask
import app.startup4.ShowTipsTask
import app.startup4.WebViewMultiProcessFixTask
import app.startup4.StatInitTask
import app.startup4.DownloadReceiverTask
import app.startup4.ActivityManagerHookTask
import app.startup4.HybridInitTask
import app.startup4.InitPluginTask
import app.startup4.OaidInitTask
import app.startup4.ZpmInitTask
import app.startup4.EmojiInitTask
import app.startup4.ResumeConfigTask
import app.startup3.DispatchTask
import app.startup3.UploadTask
import app.startup3.LogFlushTask
import app.startup3.ActivateReportTask
import com.dradenor.parent.common.net.img.ZybAppGlideModule
import com.dradenor.parent.utils.ZybNetworkUtil
import com.dradenor.parent.utils.PerfMonitor
import com.dradenor.parent.utils.HWPadPreloadUtil
import com.dradenor.parent.utils.privacy.PackageManagerAdapter
import locator.ServiceLocator
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

class AppInitializer2 {
    /**
     * Becomes true only as the last step of initMainProcess, so a later call on the same instance
     * returns early.
     */
    @JvmField
    var initialized: Boolean = false

    companion object {
        /**
         * Returned by getChannel and readChannel in place of an empty channel.
         */
        const val OLD_CHANNEL = "nochannel"

        /**
         * Created on the first getInstance call and returned unchanged afterwards.
         */
        private var instance: AppInitializer2? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * lateinit, so reading it before assignment throws; the version, channel and cuid getters
         * all depend on it.
         */
        @JvmStatic
        @get:JvmName("application")
        lateinit var application: ProxyApplication

        /** The application, under the getter's name that part of the callers use. */
        @JvmStatic
        fun getApplication(): ProxyApplication = application
        /**
         * Must be set before init, which calls setGlideModule on it first thing after timing.
         */
        @JvmStatic
        lateinit var appConfig: AppConfig

        /** Timestamp (elapsedRealtime) at which [init] started */
        @JvmField
        var startTime: Long = 0L

        /** Time spent in [init] for the main process, in ms */
        @JvmField
        var initDuration: Long = 0L

        /**
         * Runs when the companion is first initialized, so the autotrack upload and rule endpoints
         * are set before any companion member is used.
         */
        init {
            AutoTrackConfig.setUploadUrl("https://tracking.example/log/autotrack/na")
            AutoTrackConfig.setRuleUrl("https://tracking.example/rule/android_1.0.0.rule")
        }

        @JvmStatic
        fun getInstance(): AppInitializer2 {
            if (instance == null) {
                instance = AppInitializer2()
            }
            return instance!!
        }

        /**
         * Returns the currently visible Activity
         */
        @JvmStatic
        fun getCurrentActivity(): Activity? {
            return ActivityTracker.getCurrentActivity()
        }

        /**
         * Empty means not yet read; filled by getChannel.
         */
        private var channel = ""
        private val channelLock = Any()
        /**
         * Null or empty means not yet read; getCuid reads again on each call until a non-empty
         * value is stored.
         */
        private var cuid: String? = null
        private val cuidLock = Any()
        /**
         * Volatile so the unlocked first check sees a value written inside the lock; 0 means not
         * yet read.
         */
        @Volatile
        private var versionCode = 0
        /**
         * "0.0.0" in any letter case means not yet read.
         */
        @Volatile
        private var versionName = "0.0.0"
        /**
         * -1 means not yet computed; isOddBuildNumber sets it to 0 or the parsed number.
         */
        private var buildNumber = -1
        /**
         * Double-checked locking: the unlocked check skips the lock once filled, and the recheck
         * under channelLock lets only one thread call readChannel.
         */
        @JvmStatic
        fun getChannel(): String {
            if (TextUtils.isEmpty(channel)) {
                synchronized(channelLock) {
                    if (TextUtils.isEmpty(channel)) {
                        channel = readChannel()
                    }
                }
            }
            return if (TextUtils.isEmpty(channel)) OLD_CHANNEL else channel
        }

        /**
         * Same double-checked pattern as getChannel, under cuidLock; an empty result is not kept,
         * so the next call reads again.
         */
        @JvmStatic
        fun getCuid(): String? {
            if (TextUtils.isEmpty(cuid)) {
                synchronized(cuidLock) {
                    if (TextUtils.isEmpty(cuid)) {
                        cuid = readCuid()
                    }
                }
            }
            return cuid
        }

        /**
         * Reads the code from the package info through PackageManagerAdapter and falls back to a
         * fixed constant on any exception. Because 0 is the sentinel, a package whose version code
         * is 0 would be read again on every call.
         */
        @JvmStatic
        @SuppressLint("CheckBuildConfigVersions")
        fun getVersionCode(): Int {
            if (versionCode == 0) {
                synchronized(AppInitializer2::class.java) {
                    if (versionCode == 0) {
                        try {
                            val pi = PackageManagerAdapter.getPackageInfo(application.packageManager, application.packageName,
                                                                              PackageManager.GET_META_DATA)
                            versionCode = pi.versionCode
                        } catch (e: Exception) {
                            versionCode = 1655
                        }
                    }
                }
            }
            return versionCode
        }

        /**
         * Same scheme as getVersionCode; on failure a fixed name is used, and a real name equal to
         * "0.0.0" would be read again each call.
         */
        @JvmStatic
        @SuppressLint("CheckBuildConfigVersions")
        fun getVersionName(): String {
            if (versionName.equals("0.0.0", ignoreCase = true)) {
                synchronized(AppInitializer2::class.java) {
                    if (versionName.equals("0.0.0", ignoreCase = true)) {
                        try {
                            val pi = PackageManagerAdapter.getPackageInfo(application.packageManager, application.packageName,
                                                                              PackageManager.GET_META_DATA)
                            versionName = pi.versionName
                        } catch (e: Exception) {
                            versionName = "6.55.11"
                        }
                    }
                }
            }
            return versionName
        }

        /** True when the last numeric part of the version name is odd */
        @JvmStatic
        val isOddBuildNumber: Boolean
            get() {
                // Example: "1.2.3" gives tail "3", digits only, so buildNumber is 3 and the result
                // is true; "1.2.3_QA" gives "3_QA", which is not all digits, so it stays 0 and
                // reads as even.
                if (buildNumber < 0) {
                    // Set to 0 before parsing so a name with no dot or a non-numeric tail is
                    // computed once and counts as even.
                    buildNumber = 0
                    val currentVersionName = getVersionName()
                    val lastIndexOf = currentVersionName.lastIndexOf(".")
                    if (lastIndexOf >= 0) {
                        val currBuildName: String = currentVersionName.substring(lastIndexOf + 1)
                        if (!TextUtils.isEmpty(currBuildName) && TextUtils.isDigitsOnly(currBuildName)) {
                            buildNumber = IntParser.parseInt(currBuildName)
                        }
                    }
                }
                return buildNumber % 2 != 0
            }

        /**
         * Prefers the preload channel from HWPadPreloadUtil; otherwise takes the first line of the
         * "channel" asset read as UTF-8. Any Throwable is swallowed, leaving the channel empty so
         * OLD_CHANNEL is returned.
         */
        private fun readChannel(): String {
            var channel = ""
            var br: BufferedReader? = null
            var `is`: InputStream? = null
            try {
                val hwChannel = HWPadPreloadUtil.getHWPreloadChannel()
                if (!StringUtils.isEmpty(hwChannel)) {
                    channel = hwChannel
                } else {
                    `is` = application.assets.open("channel",
                                                   AssetManager.ACCESS_BUFFER)
                    br = BufferedReader(InputStreamReader(`is`,
                                                          Charset.forName("UTF-8")))
                    // readLine gives null for an empty asset, leaving the channel empty.
                    br.readLine()?.let {
                        channel = it
                    }
                }
            } catch (e: Throwable) {
            }

            // Both streams are closed outside the try, so they are closed whether or not reading
            // failed.
            `is`?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            br?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return if (TextUtils.isEmpty(channel)) OLD_CHANNEL else channel
        }

        /**
         * Looks up the cuid in three places in order: startup preferences, then PreferenceHelper
         * (copied into startup preferences), then CUIDUtil.getCUID (also stored). The raw value is
         * stored and only the returned copy is normalized.
         */
        private fun readCuid(): String {
            val pref = StartUpPreferences.instance
            var currCuid = pref.getString("cuid", "")
            if (TextUtils.isEmpty(currCuid)) {
                currCuid = PreferenceHelper.getString(CommonPreference.KEY_CUID)
                // Written even when empty; the next branch then overwrites it with a generated
                // value.
                pref.putString("cuid", currCuid)
            }
            if (TextUtils.isEmpty(currCuid)) {
                currCuid = CUIDUtil.getCUID(application)
                StartUpPreferences.instance.putString("cuid", currCuid)
            }
            return CUIDUtil.normalize(currCuid)
        }

        /**
         * Upper-casing first makes the check case-insensitive, so "1.2.3_qa" counts as QA.
         */
        @JvmStatic
        val isQaVersion: Boolean
            get() = getVersionName().uppercase().endsWith("_QA")
    }

    /**
     * Starts the clock, splits on process type, and in both cases ends by handing a
     * ValidDurationChecker to TimingState.
     */
    fun init() {
        startTime = SystemClock.elapsedRealtime()
        val start: Long = startTime
        val currentProcess = ProcessUtils.getProcessName(application)
        // Only the process whose name equals the package name counts as main; any other process
        // name takes the child path.
        val isMainProcess = (application.getPackageName() == currentProcess)
        TimingState.onMainProcessStart(isMainProcess)
        // Runs before config and task setup, so t2Start is taken before that work begins.
        recordColdLaunch(isMainProcess)

        appConfig.setGlideModule(ZybAppGlideModule())

        val isQa = AppInitializer2.isQaVersion
        EnvConfig.enabled = true
        EnvConfig.isQa = isQa

        Config.init()

        val moduleConfig = ModuleConfig.Builder().setApplication(application).build()
        ModuleManager.init(moduleConfig)

        if (isMainProcess) {
            // t21Start and t21End bracket only initMainProcess, and only when coldLaunchReady is
            // set.
            if (PerfMonitor.coldLaunchReady) {
                PerfMonitor.t21Start = SystemClock.elapsedRealtime()
            }

            initMainProcess(currentProcess)

            if (PerfMonitor.coldLaunchReady) {
                PerfMonitor.t21End = SystemClock.elapsedRealtime()
            }
            val lifecycleTracker = ActivityLifecycleTracker()
            application.registerActivityLifecycleCallbacks(lifecycleTracker)

            application.registerActivityLifecycleCallbacks(ActivityPauseTracker())

            // Covers all of init up to this point, from startTime on; it stays 0 in child
            // processes.
            initDuration = SystemClock.elapsedRealtime() - start
        } else {
            // Child processes only get the minimal setup
            BuglyCachedLicense.runAsyncIfMainThread()
            BuglyInitializer.initBugly(application)
            ServiceLocator.init(application)
            // A failure here is printed and not rethrown, so child-process startup continues.
            try {
                HandlerHook.installCallback(application, HandlerCrashCallback())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Runs for both paths, after the process-specific setup.
        val validDurationChecker = ValidDurationChecker()
        TimingState.onMainProcessResume(isMainProcess, validDurationChecker)
    }

    /** Records cold-launch timestamps for the main process */
    private fun recordColdLaunch(isMainProcess: Boolean) {
        // Does nothing outside the main process or when coldLaunchReady is false.
        if (isMainProcess && PerfMonitor.coldLaunchReady) {
            // The T1 start is zeroed when the guide has not been shown yet; the T1 end is
            // recorded only once the guide has been shown.
            if (PreferenceHelper.getBoolean(CommonPreference.GUIDE_IS_SHOWED)) {
                PerfMonitor.t1End = SystemClock.elapsedRealtime()
            } else {
                PerfMonitor.t1Start = 0L
            }
            PerfMonitor.t2Start = SystemClock.elapsedRealtime()
        }
    }

    /** Runs the main-process startup tasks once */
    private fun initMainProcess(processName: String?) {
        // Guards against running the tasks twice on the same instance.
        if (initialized) {
            return
        }
        ZybNetworkUtil.intZybNetwork()

        // Dispatcher logging is on only when the DEBUGSWITCH tag is loggable at VERBOSE.
        TaskDispatcher.init(application).showLog(Log.isLoggable("DEBUGSWITCH", Log.VERBOSE))
        // start is called only after all tasks are added, so the dispatcher sees the full set.
        val taskDispatcher = TaskDispatcher.createInstance()
        taskDispatcher.addAppTask(BaseInitConfigTask())
        taskDispatcher.addAppTask(StartupInitTask("PreloadInitTask"))
        taskDispatcher.addAppTask(UserMessageTask("SpeedupTask"))
        taskDispatcher.addAppTask(ShowTipsTask("PreLoadLayoutTask"))
        taskDispatcher.addAppTask(WebViewMultiProcessFixTask("WebViewMultiProcessTask"))
        taskDispatcher.addAppTask(StatInitTask("NLogInitTask"))
        taskDispatcher.addAppTask(DownloadReceiverTask("CommonInitTask"))
        taskDispatcher.addAppTask(ParentBaseInitTask("ApmCrashInitTask"))
        taskDispatcher.addAppTask(AppStartTask("BaseParameterTask"))
        taskDispatcher.addAppTask(ActivityManagerHookTask("HookExceptionInitTask"))
        taskDispatcher.addAppTask(PaySdkInitTask("PaySdkInitTask"))
        taskDispatcher.addAppTask(WebViewCacheClearTask("WebViewCacheClearTask"))
        taskDispatcher.addAppTask(QueuedWorkHookTask("HookSharePreANRTask"))
        taskDispatcher.addAppTask(DatabaseInitTask("DataBaseInitTask"))
        taskDispatcher.addAppTask(StartupCheckTask("AntispamInitIfNeededTask"))
        taskDispatcher.addAppTask(AppInitTask("LoggerInitTask"))
        taskDispatcher.addAppTask(HybridInitTask())
        taskDispatcher.addAppTask(InitPluginTask("ThirdPushInitTask"))
        taskDispatcher.addAppTask(ServerEnvInitTask("CorrectSearchSdkInitTask"))
        taskDispatcher.addAppTask(StatisticsInitTask("DeviceIdTask"))
        taskDispatcher.addAppTask(OaidInitTask("MSASDKTask"))
        taskDispatcher.addAppTask(HotfixInitTask("HotFixTask"))
        taskDispatcher.addAppTask(RlogVersionCheckTask("ReportRLogAppCrashTask"))
        taskDispatcher.addAppTask(ZpmInitTask())
        taskDispatcher.addAppTask(EmojiInitTask("EmojiCompatInitTask"))
        taskDispatcher.addAppTask(ResumeConfigTask("AdsTask"))
        taskDispatcher.start()

        // Tasks that run after a delay (ms)
        val idleDP = DelayInitDispatcher(application)
        val tencentTask: DelayTask = DispatchTask("TencentInstanceDelayTask")
        tencentTask.delayMillis = 2000
        idleDP.addTask(tencentTask)
        val ubaUploadTask: DelayTask = UploadTask("UbaUploadDelayTask")
        ubaUploadTask.delayMillis = 3000
        idleDP.addTask(ubaUploadTask)
        val notificationTask: DelayTask = LogFlushTask("NotificationInitDelayTask")
        notificationTask.delayMillis = 6000
        idleDP.addTask(notificationTask)
        val activateReportTask: DelayTask = ActivateReportTask("ActivateReportDelayTask")
        activateReportTask.delayMillis = 6000
        idleDP.addTask(activateReportTask)
        idleDP.start()

        // Set only after both dispatchers have started; if an earlier step throws, the flag stays
        // false and a later call runs everything again.
        initialized = true
    }
}
