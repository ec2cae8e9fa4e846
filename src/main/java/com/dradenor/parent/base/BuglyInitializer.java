/*
 * Configures and starts the crash and performance monitor for the app, and gives callers a way to
 * report caught exceptions to it. initBugly first fills a MonitorOptions with device id, user id,
 * model, version, build type and channel. It then pushes each value into the monitor's static
 * holders and the native crash handler, registers config parsers, and trims the monitor list for
 * the current process. Last it starts MonitorBootstrap and installs DefaultRMonitorHelper as the
 * ErrorReporter. reportCaughtException depends on that start-up having set gk_2.a; until then it
 * only logs and drops the exception.
 */
package com.dradenor.parent.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.reporter.data.ReportStrategy;
import com.tencent.bugly.common.thread.ThreadManager;
import com.tencent.bugly.common.utils.ProcessUtil;
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;
import com.tencent.bugly.proguard.ay_2;
import com.tencent.bugly.proguard.bf_2;
import com.tencent.bugly.proguard.bu_2;
import com.tencent.bugly.proguard.bv_2;
import com.tencent.bugly.proguard.cb_2;
import com.tencent.bugly.proguard.cu_2;
import com.tencent.bugly.proguard.cv_2;
import com.tencent.bugly.proguard.cy_2;
import com.tencent.bugly.proguard.db_2;
import com.tencent.bugly.proguard.dn_2;
import com.tencent.bugly.proguard.ea_2;
import com.tencent.bugly.proguard.ef_2;
import com.tencent.bugly.proguard.ei_2;
import com.tencent.bugly.proguard.ei_2$3;
import com.tencent.bugly.proguard.fe_2;
import com.tencent.bugly.proguard.gk_2;
import com.tencent.bugly.proguard.gr_2;
import com.tencent.bugly.proguard.gw_2;
import com.tencent.bugly.proguard.hb_2;
import com.tencent.bugly.proguard.hc_2;
import com.tencent.bugly.proguard.hd;
import com.tencent.bugly.proguard.he_2;
import com.tencent.bugly.proguard.hj_2;
import com.tencent.bugly.proguard.hr_2;
import com.tencent.bugly.proguard.jv_2;
import com.tencent.bugly.proguard.pa_2;
import com.tencent.bugly.proguard.q_2;
import com.tencent.bugly.proguard.r_2;
import com.dradenor.parent.user.UserManager;

import callback.MonitorCallback;
import crashmonitor.MonitorBootstrap;
import crashmonitor.MonitorDefaults;
import crashmonitor.MonitorOptions;
import env.EnvUtils;
import lifecycle.AppStateTracker;
import monitorlog.MonitorLogger;
import logger.ErrorReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class BuglyInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback registered on the options; it adds no behaviour of its own beyond MonitorCallback.
     */
    public static final class InitListener implements MonitorCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static void initBugly(ProxyApplication application) {
        int stateIndex;
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 27984, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        MonitorOptions options = new MonitorOptions();
        if (!TextUtils.isEmpty("")) {
            options.serverHostType = "";
        }
        options.deviceId = AppInitializer2.getCuid();
        // A patch may supply the user id. Otherwise a uid of -1 means no user is signed in and is
        // reported as an empty string.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27986, new Class[0], String.class);
        String userId;
        if (proxy.isSupported) {
            userId = (String) proxy.result;
        } else {
            Long uid = UserManager.getInstance().getUid();
            userId = uid.longValue() != -1L ? String.valueOf(uid) : "";
        }
        options.userId = userId;
        options.deviceModel = Build.MODEL;
        options.appVersion = AppInitializer2.getVersionName();
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27985, new Class[0], String.class);
        // Build type comes from a patch if one is present. Otherwise it is "Gray" when
        // AppInitializer2.isOddBuildNumber() is true and "Release" when it is false.
        options.buildType = proxy2.isSupported ? (String) proxy2.result : AppInitializer2.isOddBuildNumber() ? "Gray" : "Release";
        options.appChannel = AppInitializer2.getChannel();
        options.logLevel = MonitorDefaults.logLevel;
        options.crashDetailEnabled = true;
        options.anrDetailEnabled = true;
        options.extraFeatureEnabled = true;
        InitListener initListener = new InitListener();
        options.listeners.addListener(initListener);
        ArrayList<String> monitorList = options.monitorList;
        // The contains check keeps the hprof monitor from appearing twice if the default list
        // already has it.
        if (!monitorList.contains("java_memory_ceiling_hprof")) {
            monitorList.add("java_memory_ceiling_hprof");
        }
        String processTag = ProcessUtil.a;
        // Computed up front and used near the end to decide which memory-quantile monitor to drop.
        boolean isMainProcess = ProcessUtil.Companion.d(application);
        // Leaving this labelled block early skips all configuration but still reaches
        // MonitorBootstrap.start and the ErrorReporter install below.
        init:
        if (application == null) {
            Log.e("Bugly_Init", "Bugly init failed, please make sure context not null.");
        } else {
            if (!TextUtils.isEmpty(options.serverHostType)) {
                String hostType = options.serverHostType;
                // A host type outside the allowed set aborts configuration through break init.
                if (!q_2.a.contains(hostType)) {
                    Log.e("Bugly_Init", "Bugly init failed, please make sure serverHostType is valid.");
                    break init;
                }
                q_2.b = hostType;
            }
            // The application must be stored before cb_2.a() is read on the next line, which
            // supplies the context used throughout.
            cb_2.a = application;
            Context context = cb_2.a();
            long interval = options.cacheDataInterval;
            if (interval <= 0) {
                UserMeta userMeta = r_2.a;
            } else {
                r_2.d_3 = interval;
                MonitorLogger.INSTANCE.i("RMonitor_meta", "setCacheDataInterval, interval: " + interval);
            }
            if ("foreground".equals(null) || "background".equals(null)) {
                try {
                    stateIndex = AppStateTracker.appStates.indexOf(null);
                } catch (Throwable th) {
                    MonitorLogger.INSTANCE.error("RMonitor_looper_lifecycle", "initAppState", th);
                    stateIndex = -1;
                }
                if (stateIndex >= 0) {
                    AppStateTracker.lastAppState = stateIndex;
                }
                MonitorLogger.INSTANCE.w("RMonitor_looper_lifecycle", "initAppState, lastAppState: " + AppStateTracker.lastAppState + ", initAppState: null");
            }
            MonitorLogger logger = MonitorLogger.INSTANCE;
            logger.w("RMonitor_init", "initJsonProtocol");
            boolean monitorStarted = gk_2.a;
            logger.w("RMonitor_init", "initConfig");
            hj_2 configRegistry = hj_2.a_2.a;
            // Registers six config objects on the shared registry before the plugin factory is
            // set.
            configRegistry.c(new cy_2());
            configRegistry.c(new hc_2());
            configRegistry.c(new hd());
            configRegistry.c(new hb_2());
            configRegistry.c(new he_2());
            configRegistry.c(new ay_2());
            logger.w("RMonitor_init", "initPluginFactory");
            com.tencent.rmonitor.manager.a_2 pluginManager = com.tencent.rmonitor.manager.f.a;
            com.tencent.rmonitor.manager.f.b_3.c_3 = new fe_2();
            String appId = options.appId;
            // Fallback when no context is stored yet: it prefers the application context, unless
            // the context already is an Application or getApplicationContext() returns null.
            if (cb_2.a() == null && context != null) {
                Context applicationContext;
                if (context instanceof Application || (applicationContext = context.getApplicationContext()) == null) {
                    applicationContext = context;
                }
                cb_2.a = applicationContext;
            }
            bu_2 reporter = bv_2.c().a;
            // The reporter's manager is created only once; later calls keep the first one and its
            // appId.
            if (reporter.b == null) {
                reporter.b = new com.tencent.rmonitor.manager.d(appId);
            }
            ArrayList<String> strategyNames = options.reportStrategyNames;
            // Adds non-empty, new names to a static set, so strategies build up across calls and
            // are never duplicated.
            if (strategyNames != null && strategyNames.size() > 0) {
                Iterator<String> it = strategyNames.iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    HashSet<String> strategies = ReportStrategy.f_3;
                    if (!TextUtils.isEmpty(next) && !strategies.contains(next)) {
                        strategies.add(next);
                    }
                }
            }
            String appVersion = options.appVersion;
            if (!TextUtils.isEmpty(appVersion)) {
                // Example: a 130-character version is cut to its first 100 characters, and the
                // change is logged before use.
                if (appVersion.length() > 100) {
                    String truncated = appVersion.substring(0, 100);
                    ea_2.h("appVersion %s length is over limit %d substring to %s", appVersion, 100, truncated);
                    appVersion = truncated;
                }
                UserMeta userMeta = r_2.a;
                userMeta.j = appVersion == null ? "" : appVersion;
                MonitorLogger.INSTANCE.d("RMonitor_meta", "setProductVersion, productVersion: " + appVersion);
                gk_2.c = true;
                dn_2.y(context).u = appVersion;
                NativeCrashHandler nativeHandler = NativeCrashHandler.getInstance();
                if (nativeHandler != null) {
                    nativeHandler.setNativeAppVersion(appVersion);
                }
            }
            String reportedUserId = options.userId;
            if (reportedUserId != null) {
                if (reportedUserId.length() > 100) {
                    String truncated = reportedUserId.substring(0, 100);
                    ea_2.h("userId %s length is over limit %d substring to %s", reportedUserId, 100, truncated);
                    reportedUserId = truncated;
                }
                r_2.a(reportedUserId);
                // The stored user id is replaced only when it differs, and the write happens under
                // the f0 lock. The native handler and the crash reporter are updated only while
                // cv_2.a is true.
                if (!reportedUserId.equals(dn_2.y(context).w())) {
                    dn_2 comInfo = dn_2.y(context);
                    synchronized (comInfo.f0) {
                        comInfo.l = reportedUserId;
                    }
                    ea_2.e("[user] set userId : %s", reportedUserId);
                    if (cv_2.a) {
                        NativeCrashHandler nativeHandler = NativeCrashHandler.getInstance();
                        if (nativeHandler != null) {
                            nativeHandler.setNativeUserId(reportedUserId);
                        }
                        cu_2 crashReporter = cv_2.h;
                        if (crashReporter != null) {
                            crashReporter.l(2, false);
                        }
                    }
                }
            }
            String deviceId = options.deviceId;
            // An empty device id leaves every previously stored value untouched.
            if (!TextUtils.isEmpty(deviceId)) {
                r_2.b(deviceId);
                dn_2.y(context).C(deviceId);
                NativeCrashHandler nativeHandler = NativeCrashHandler.getInstance();
                if (nativeHandler != null) {
                    nativeHandler.setNativeDeviceId(deviceId);
                }
            }
            // dn_2.o() returns null before that component is set up, in which case the UUID reset
            // is only logged.
            dn_2 currentInfo = dn_2.o();
            if (currentInfo == null) {
                ea_2.h("Can not set RDM UUID if RQD has not been initialized.");
            } else {
                currentInfo.P = null;
                NativeCrashHandler nativeHandler = NativeCrashHandler.getInstance();
                if (nativeHandler != null) {
                    nativeHandler.setNativeAppBuildNum(null);
                }
            }
            String deviceModel = options.deviceModel;
            if (!TextUtils.isEmpty(deviceModel)) {
                r_2.c(deviceModel);
                dn_2 comInfo = dn_2.y(context);
                ea_2.a("change deviceModel，old:%s new:%s", comInfo.i, deviceModel);
                comInfo.i = deviceModel;
                if (!TextUtils.isEmpty(deviceModel)) {
                    ef_2.y("deviceModel", deviceModel);
                }
                NativeCrashHandler nativeHandler = NativeCrashHandler.getInstance();
                if (nativeHandler != null) {
                    nativeHandler.setNativeDeviceModel(deviceModel);
                }
            }
            // Crash and ANR detail flags are copied onto the shared info object unconditionally.
            boolean crashDetailEnabled = options.crashDetailEnabled;
            boolean anrDetailEnabled = options.anrDetailEnabled;
            dn_2 comInfo = dn_2.y(context);
            comInfo.X = crashDetailEnabled;
            comInfo.Y = anrDetailEnabled;
            r_2.e(options.appKey);
            r_2.f(options.buildType);
            logger.i("RMonitor_meta", "enable sub process fetch config from server: " + false);
            // Runs after all the metadata above has been stored.
            gk_2.a(context, options.appId, options.listeners);
            // The channel reaches the stored info and the native handler only when both context
            // and channel are non-null.
            String appChannel = options.appChannel;
            if (context == null) {
                Log.w(ea_2.a, "setAppChannel args context should not be null");
            } else if (appChannel != null) {
                dn_2.y(context).B(appChannel);
                NativeCrashHandler nativeHandler = NativeCrashHandler.getInstance();
                if (nativeHandler != null) {
                    nativeHandler.setNativeAppChannel(appChannel);
                }
            }
            if (!TextUtils.isEmpty(null)) {
                bf_2.a().c = null;
                NativeCrashHandler nativeHandler = NativeCrashHandler.getInstance();
                if (nativeHandler != null) {
                    nativeHandler.setAppHotPatchNum(bf_2.a().b());
                }
                ea_2.a("set app hot patch num: %s", new Object[]{null});
            }
            HashSet<String> hashSet = gr_2.a;
            pa_2 slaHelper = pa_2.a_2.a;
            // Both flags are set, then messages 1 and 2 are removed so that anything already
            // queued on the handler does not run.
            slaHelper.f0 = true;
            slaHelper.e0 = true;
            Handler handler = slaHelper.h0;
            handler.removeMessages(1);
            handler.removeMessages(2);
            logger.i("RMonitor_metric_sla_Helper", "disable metric and sla.");
            // Writes each option value into gr_2 under its own numeric key.
            gr_2.a(107, context);
            gr_2.c(100, options.appKey);
            gr_2.c(101, options.appId);
            gr_2.c(103, options.appVersion);
            gr_2.c(109, null);
            gr_2.c(102, options.userId);
            gr_2.c(106, options.deviceId);
            gr_2.c(113, options.deviceModel);
            gr_2.a(104, options.logLevel);
            gr_2.c(112, options.buildType);
            gr_2.a(214, options.extraFeatureEnabled);
            gr_2.a(111, null);
            // The main process drops "sub_memory_quantile" and other processes drop
            // "memory_quantile", so at most one of the two reaches gr_2.d.
            if (isMainProcess) {
                monitorList.remove("sub_memory_quantile");
            } else {
                monitorList.remove("memory_quantile");
            }
            gr_2.d(monitorList);
            // jv_2.a() runs only when gk_2.a is true at this point.
            if (gk_2.a) {
                jv_2.a();
            }
        }
        // Runs even when configuration was skipped because the application was null or the host
        // type was invalid.
        MonitorBootstrap.start(application, EnvUtils.isTestEnv() ? "" : "");
        // A patch on this hook can stop DefaultRMonitorHelper from being installed.
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27988, new Class[0], Void.TYPE).isSupported) {
            ErrorReporter.instance = new DefaultRMonitorHelper();
        }
    }

    /**
     * Posts a caught throwable to the crash handler on the monitor's thread, tagged with the
     * current thread and a detail string. Example: type "net" with message "timeout" gives
     * "type:net message:timeout".
     */
    public static void reportCaughtException(String message, String type, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{message, type, throwable}, null, changeQuickRedirect, true, 27987, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        Thread currentThread = Thread.currentThread();
        String detail = "type:" + type + " message:" + message;
        byte[] extraData = new byte[0];
        // Until initialization has set gk_2.a, the exception is logged and dropped.
        if (!gk_2.a) {
            Log.e("Bugly_Init", "handle catch exception failed, pls init monitor first!");
            return;
        }
        ei_2 crashHandler = ei_2.c();
        if (crashHandler != null) {
            hr_2 reportConfig = gw_2.a_2.a.b("error_report");
            // Reporting goes ahead when there is no "error_report" config, when the config is not
            // a db_2, or when its e0 is true. Only a db_2 with e0 false disables it.
            if (reportConfig == null || !(reportConfig instanceof db_2) || ((db_2) reportConfig).e0) {
                ei_2$3 reportTask = new ei_2$3(crashHandler, currentThread, throwable, detail, extraData);
                // The shared handler is created lazily on the looper from ThreadManager, then
                // reused for later reports.
                if (ThreadManager.g == null) {
                    ThreadManager.g = new Handler(ThreadManager.Companion.b());
                }
                // Posted with zero delay, so the caller never waits for the report to be built.
                ThreadManager.Companion.a(reportTask, 0L, ThreadManager.g);
                return;
            }
            ea_2.h("java error report is disabled, please modify your project's setting");
            return;
        }
        // Reached when ei_2.c() returns null.
        Log.w(ea_2.a, "Can not handle catch exception because bugly is disable.");
    }
}
