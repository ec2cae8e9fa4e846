/*
 * Counts started activities to detect when the app goes to the background and comes back, and on
 * return opens AdResumeSplashActivity once enough time has passed. onActivityStopped counts down
 * and records the time when the count reaches zero. onActivityStarted counts up and, on the first
 * start after such a time, asks shouldJump whether to open the splash, then clears the time.
 * shouldJump checks network, VIP and ad A/B status, excluded activities, process and elapsed
 * interval, and logs its reason through SplashAdManager. The remaining callbacks only offer the
 * call to a Robust hot patch.
 */
package app.ads2

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.os.Bundle
import adconfig.FlushIntervalConfigProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.ads.advertise.AdResumeSplashActivity
import com.dradenor.parent.utils.abtest.ABTestUtil
import com.dradenor.parent.utils.VipUtil
import app.prefs.NetworkUtils
import app.prefs.ProcessUtils

class SplashAdTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Wall-clock millis when the started count last fell to zero; 0 means no background period is
     * pending.
     */
    @JvmField
    var toBackgroundTime: Long = 0
    /**
     * Number of activities between onStart and onStop; reaching 0 marks the move to the
     * background.
     */
    @JvmField
    var startedActivityCount = 0
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf(activity, bundle), this, changeQuickRedirect, false, 27632, arrayOf(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) return
    }

    override fun onActivityStarted(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 27633, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) return
        // The count is incremented inside the log string, so removing this log line would stop the
        // counting.
        AdLogger.log("$this onActivityStarted mToBackgroundTime: $toBackgroundTime, mStartedActivityCount: ${++startedActivityCount} act: ${activity.javaClass.simpleName}")
        // Only the first start after a recorded background time counts as a return to the
        // foreground; later starts see a count above 1.
        if (toBackgroundTime > 0 && startedActivityCount == 1) {
            // If a hot patch supports this second proxy call, the launch is skipped, but the time
            // below is still reset.
            if (shouldJump(activity) && !PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 27634, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                val intent = Intent(activity, AdResumeSplashActivity::class.java)
                try {
                    // The splash is started only when some activity can handle the intent, and a
                    // failed start is logged rather than thrown.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        AdLogger.log("$this jumpResumeSplashActivity start AdResumeSplashActivity")
                        activity.startActivity(intent)
                        // Zero enter and exit animations make the splash appear without a
                        // transition.
                        activity.overridePendingTransition(0, 0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AdLogger.log("$this jumpResumeSplashActivity error: " + e.message)
                }
            }
            // Cleared whether or not the splash opened, so the next return needs a new background
            // period.
            toBackgroundTime = 0
        }
    }

    /**
     * Returns true only when data network is allowed, the user is not VIP, ads may show, a
     * background time is set, the config has a predicate, the activity is not excluded, the
     * process is the main one and the interval has elapsed. Every false branch logs its reason,
     * except the VIP or ad check, which returns silently.
     */
    private fun shouldJump(activity: Activity): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 27635, arrayOf<Class<*>>(Activity::class.java), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean
        if (!NetworkUtils.isDataNetworkAllowed()) {
            SplashAdManager.logEvent(activity, "不跳转闪屏页: 无网络")
        } else if (VipUtil.instance.isVip || !ABTestUtil.isCanShowAd()) {
            return false
        } else if (toBackgroundTime <= 0) {
            SplashAdManager.logEvent(activity, "不跳转闪屏页: 首次退后台")
        } else {
            val config = SplashAdManager.config
            if (config.predicate != null) {
                // A null or empty excluded list excludes nothing; a listed activity class never
                // triggers the splash.
                if (config.excludedActivities?.isEmpty() == false && config.excludedActivities!!.contains(activity.javaClass)) {
                    SplashAdManager.logEvent(activity, "不跳转闪屏页: 白名单页面")
                } else {
                    val packageName = activity.packageName
                    val processName = ProcessUtils.getProcessName(activity)
                    // A null package name counts as the main process; a process whose name differs
                    // from the package name is skipped.
                    if (packageName == null || packageName == processName) {
                        var flushInterval = config.sessionTimeoutMs
                        val flushIntervalConfig = FlushIntervalConfigProvider.getFlushIntervalConfig()
                        val intervalTime = flushIntervalConfig?.intervalTime ?: 0
                        // A configured interval in seconds replaces the default timeout
                        if (intervalTime != 0) {
                            // For example, intervalTime 30 gives 30000 ms; a null config or an
                            // intervalTime of 0 keeps sessionTimeoutMs.
                            flushInterval = intervalTime * 1000L
                        }
                        // For example, backgrounded at t=1000 with a 30000 ms interval: a return
                        // at t=31000 or later opens the splash, a return at t=20000 does not.
                        if (System.currentTimeMillis() - toBackgroundTime >= flushInterval) {
                            SplashAdManager.logEvent(activity, "跳转闪屏页")
                            return true
                        }
                        SplashAdManager.logEvent(activity, "不跳转闪屏页: 未超过时间限制")
                    } else {
                        SplashAdManager.logEvent(activity, "不跳转闪屏页: 非主进程")
                    }
                }
            } else {
                SplashAdManager.logEvent(activity, "不跳转闪屏页: 接口未配置")
            }
        }
        return false
    }

    override fun onActivityResumed(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 27636, arrayOf(Activity::class.java), Void.TYPE).isSupported) return
    }

    override fun onActivityPaused(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 27637, arrayOf(Activity::class.java), Void.TYPE).isSupported) return
    }

    override fun onActivityStopped(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 27638, arrayOf(Activity::class.java), Void.TYPE).isSupported) return
        // The count is decremented inside the log string, so this log line is what updates it.
        AdLogger.log("$this onActivityStopped mStartedActivityCount--: ${--startedActivityCount}  act: ${activity.javaClass.simpleName}")
        if (startedActivityCount == 0) {
            toBackgroundTime = System.currentTimeMillis()
            AdLogger.log("$this onActivityStopped record mToBackgroundTime: $toBackgroundTime")
        }
        // The process is still in the foreground, so the count dropped too far
        if (startedActivityCount == 0 && isAppInForeground()) {
            AdLogger.log("$this onActivityStopped fixed! mStartedActivityCount: $startedActivityCount")
            // After this correction the next start raises the count to 2, so no splash check runs
            // for it.
            startedActivityCount = 1
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf(activity, bundle), this, changeQuickRedirect, false, 27639, arrayOf(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) return
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 27640, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) return
    }

    /**
     * Reads this process's importance from the system; foreground or visible counts as foreground,
     * and any exception counts as not.
     */
    private fun isAppInForeground(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27641, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported)
            return result.result as Boolean
        return try {
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                    info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
