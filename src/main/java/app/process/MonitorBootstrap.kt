/*
 * Holds process-wide monitoring state and runs a one-time startup sequence once application has
 * been assigned. Initializer.updateLaunchIdCache stores the launch id, fills empty user metadata,
 * installs TraceHostnameVerifier, opens preferences through initPreferences, obtains the Reporter
 * and builds a JSON header from user and device fields. The initialized flag stops later calls,
 * but it is set only by a run with application present, so callers must assign application first.
 * initPreferences can also be called on its own; it opens the RMonitor_SP store at most once and
 * keeps userMeta's preference references in step with it.
 */
package app.process

import android.app.Application
import android.content.SharedPreferences
import app.log.RMonitorLog
import app.log2.AppInfoLogger
import app.report.Reporter
import app.trace.TraceHostnameVerifier
import app.util.ContextHolder
import app.util.EditorWrapper
import com.tencent.bugly.common.meta.UserMeta
import com.tencent.bugly.common.network.ssl.NameVerifierFactory
import com.tencent.bugly.common.network.ssl.SslFactory
import com.tencent.bugly.common.utils.ProcessUtil
import com.tencent.bugly.common.utils.StringUtil
import com.tencent.bugly.proguard.bl_2
import com.tencent.bugly.proguard.by
import com.tencent.bugly.proguard.bz_2
import com.tencent.bugly.proguard.cb_2
import com.tencent.bugly.proguard.r_2
import com.tencent.rmonitor.common.logger.NativeLogger
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 *    desc   : 控制监控模块的核心组件的创建
 */
object MonitorBootstrap {

    /**
     * Must be set before updateLaunchIdCache, which otherwise does nothing and leaves initialized
     * false.
     */
    var application: Application? = null

    /**
     * Reads true until updateLaunchIdCache replaces it with the result of ProcessUtil.c.
     */
    private var isMainProcess: Boolean? = true

    val userMeta: UserMeta = r_2.a

    val urlMeta: UrlMeta = UrlMeta()

    private var preferences: SharedPreferences? = null

    /**
     * Wraps a null editor at first, because preferences is still null here; initPreferences
     * replaces it once the store is opened.
     */
    private var editorWrapper = EditorWrapper(preferences?.edit())

    var looperMeta: LooperMeta = LooperMeta(JSONObject())

    private var reporter: Reporter? = null

    /**
     * Becomes true after the first updateLaunchIdCache call that finds application set.
     */
    val initialized = AtomicBoolean(false)


    object Initializer {

        /**
         * 只执行一次：缓存启动 id，补全用户元数据并初始化基础组件
         */
        fun updateLaunchIdCache() {
            // Once a run has completed, every later call returns here.
            if(initialized.get()) { 
                return
            }

            // With application null, the whole sequence is skipped.
            application?.let { app ->
                val launchId = bz_2.b

                val isMainProcess1 = ProcessUtil.d(app)
                try {
                    // The launch id is written with a synchronous commit only when ProcessUtil.d
                    // returns true; a throw is logged and the rest of the sequence still runs.
                    if (isMainProcess1) {
                        by.a()
                            .b(app)
                            .edit()
                            .putString("rmonitor_trace_id", launchId).commit()
                    }
                } catch (e: Throwable) {
                    RMonitorLog.instance.error(
                        "RMonitor_trace",
                        "updateLaunchIdCache, e: $e"
                    )
                }

                RMonitorLog.instance.info(
                    "RMonitor_trace",
                    "updateLaunchIdCache, launchId: $launchId, isMainProcess: $isMainProcess1"
                )

                // Values already present in userMeta are kept; only empty ones are filled from
                // AppInfoLogger.
                if (userMeta.j.isEmpty()) {
                    userMeta.j = AppInfoLogger.getAppVersion(app.applicationContext)
                }

                if (userMeta.g.isEmpty()) {
                    userMeta.g = AppInfoLogger.getRomVersion(app.applicationContext)
                }

                ContextHolder.application = app


                // initial TraceHostnameVerifier
                synchronized(SslFactory::class.java) {
                    // The assignment is made while holding the SslFactory class lock.
                    NameVerifierFactory.b = TraceHostnameVerifier()
                }
                // Runs after application is known, since the store is opened against it.
                initPreferences()

                try {
                    // A failure leaves reporter null instead of aborting startup.
                    reporter = Reporter.getInstance(app)
                } catch (e: Throwable) {
                    reporter = null
                }

                // If any put below throws, commonHeader keeps its initial value and the parse at
                // 179 handles it.
                var commonHeader = ""
                try {
                    val bodyJsonObj = JSONObject()
                    bodyJsonObj.put("uin", userMeta.f)
                    bodyJsonObj.put("rdmuuid", userMeta.g)
                    bodyJsonObj.put("app_key", userMeta.h)
                    bodyJsonObj.put("p_id", userMeta.i)
                    bodyJsonObj.put("version", userMeta.j)
                    bodyJsonObj.put("deviceid", userMeta.b())
                    bodyJsonObj.put("sdk_ver", userMeta.m)
                    bodyJsonObj.put("os", bl_2.i.d())

                    bodyJsonObj.put("manu", bl_2.i.c())

                    bodyJsonObj.put("device", StringUtil.b(userMeta.b))

                    // These three fields are fixed constants, not read from userMeta.
                    bodyJsonObj.put("api_ver", "1")
                    bodyJsonObj.put("plugin_ver", "1")
                    bodyJsonObj.put("abfactor", "0")

                    bodyJsonObj.put("app_version_mode", userMeta.a())

                    commonHeader = bodyJsonObj.toString()
                } catch (e: Throwable) {
                }


                // Any throw while parsing yields an empty JSONObject instead.
                val commonTags = try {
                    JSONObject(commonHeader)
                } catch (e: Throwable) {
                    JSONObject()
                }


                // Stored in the private field, separate from the local taken from ProcessUtil.d
                // above.
                isMainProcess = ProcessUtil.c(app)

                NativeLogger.initLogLevel(RMonitorLog.logLevel)

                userMeta.c(bl_2.i.e())
                // Only a non-empty value is cached, and it is written with apply, which saves
                // asynchronously, unlike the commit used for the launch id.
                if (userMeta.d_3.length > 0) {
                    val context = cb_2.a()
                    // When cb_2.a() returns null, the safe calls skip the write, but the debug
                    // line is still logged.
                    val commonSharedPreferences =
                        context?.let {
                            by.a()
                                .getSharedPreferences(it, "BUGLY_COMMON_VALUES", true)
                        }
                    commonSharedPreferences
                        ?.edit()
                        ?.putString("app_version_mode", userMeta.d_3)
                        ?.apply()
                    RMonitorLog.instance.debug(
                        "RMonitor_meta",
                        "cache app_version_mode: ${userMeta.d_3}"
                    )
                }
            }
            // The flag is set only once application is available, so a call made before
            // application is assigned leaves initialization to a later call.
            if (application != null) {
                // compareAndSet only moves false to true, so a second completed run leaves the
                // flag unchanged.
                initialized.compareAndSet(false, true)
            }
        }


        // Opens RMonitor_SP once using double-checked locking, then points editorWrapper and
        // userMeta.k at it and userMeta.l at BUGLY_COMMON_VALUES.
        fun initPreferences() {
            if (preferences == null) {
                synchronized(Initializer::class.java) {
                    try {
                        // Checked again under the lock so that two threads passing the outer check
                        // do not both open the store.
                        if (preferences == null) {
                            preferences =
                                    by.a()
                                            .getSharedPreferences(
                                                    application,
                                                    "RMonitor_SP",
                                                    false
                                            )
                            editorWrapper = EditorWrapper(preferences?.edit())
                            userMeta.k = preferences
                            // 这里把bugly的BUGLY_COMMON_VALUES的SharedPreference也保存一份
                            userMeta.l =
                                    by.a()
                                            .getSharedPreferences(
                                                    application,
                                                    "BUGLY_COMMON_VALUES",
                                                    false
                                            )
                        }
                    } catch (t: Throwable) {
                        RMonitorLog.instance.exception("RMonitor_BaseInfo", t)
                        // Reset so that a later call tries to open the store again.
                        preferences = null
                    }
                }
            }
        }
    }



}
