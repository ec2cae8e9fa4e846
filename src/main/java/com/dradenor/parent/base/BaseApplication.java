/*
 * Runs process-wide app startup from a plain object that the real Application drives:
 * initApplication stores the Application in CONTEXT, then onCreate runs onCreateInit unless a
 * privacy prompt is still pending. onCreateInit first fills the static version, channel and cuid
 * fields, then sets up shared libraries and routing. The main process then goes through
 * preLoadAndInit and mainProcessInit, while any other process sets up crash logging instead.
 * Delayed jobs from both paths are handed to one PendingWorkManager with runMeLater before its
 * start() call. Until onCreateInit runs, the static getters return the field defaults: versionCode
 * 0, versionName "", channel "nochannel" and cuid null.
 */
package com.dradenor.parent.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.android.db.core.DatabaseManager;
import com.baidu.homework.b.RequestListener;
import com.dradenor.infra.commoncore.CommonCoreConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.n;
import app.prefs.ProcessUtils;
import com.baidu.homework.common.utils.NotificationChannelUtil;
import com.baidu.homework.activity.live.LiveServiceLocator;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.ufosdk.d_2;
import com.fm.openinstall.OpenInstall;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tauth.Tencent;
import com.syronix.c.HybridProviderHolder;
import com.syronix.common.CommonInit;
import app.timing.TimingState;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;
import com.dradenor.nlog.config.TrackerConfiguration;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.parent.AdxLibApplication;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.index.PendingWorkManager;
import com.dradenor.parent.activity.init.InitActivity;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.common.push.UmengPushUtil;
import com.dradenor.parent.db.model.SystemDownloadTaskModel;
import com.dradenor.parent.message.MessageManager;
import com.dradenor.parent.user.LoginUtils;
import com.dradenor.parent.utils.ActivateReportUtil;
import com.dradenor.parent.utils.CommonDeviceUtil;
import com.dradenor.parent.utils.DesktopIconPointUtil;
import com.dradenor.parent.utils.ImageUrlUtils;
import com.dradenor.parent.utils.LocationUtils;
import com.dradenor.parent.utils.OpenInstallUtil;
import com.dradenor.parent.utils.PerformanceUtil;
import com.dradenor.parent.utils.UserAgentUtil;
import com.dradenor.parent.utils.abtest.AbTestNativeProcessor;
import app.antispam.StartupRecorder;
import com.dradenor.parent.utils.decrypt.RC4Helper;
import com.dradenor.umeng.OsTypeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Not an Application subclass. It keeps the host Application in CONTEXT, and the lifecycle calls
 * onCreate and onLowMemory are forwarded to it by hand.
 */
public class BaseApplication {
    public static final String APP_ID = "parent";
    static{
        // Runs once when the class loads, so the StatisticsBaseStrategy instances built later in
        // initStatisticsBase and initZybTracker already see these upload and rule URLs.
        StatisticsBaseStrategy.uploadUrl = StatisticsBaseStrategy.STAT_UPLOAD_URL;
        StatisticsBaseStrategy.ruleUrl = "https://nlog.example/nlogtj/rule/app_android_1.0.0.rule";
    }
    /**
     * Set to true only when onCreateInit took more than 4000 ms of elapsed realtime; nothing in
     * this class sets it back to false.
     */
    public static boolean mIsTimeout; //是否超时
    /**
     * Returned by isReleased(). This class only ever assigns true, here and in initAppInfo.
     */
    private static boolean isReleased = true; //判断是否是release APP
    /**
     * Keeps 0 until initAppInfo reads the package info, and stays 0 if that lookup throws.
     */
    private static int versionCode = 0;
    private static String versionName = "";
    /**
     * Filled by initChannel from the first line of the "channel" asset; an empty value is reported
     * as "nochannel" by getChannel but not by channelEquals.
     */
    private static String channel = "";
    /**
     * Null until initAppInfo runs; initUBA and initUFO read it through getCuid, so both depend on
     * initAppInfo having run first.
     */
    private static String cuid;

    /**
     * Only created and registered in the main process; it receives the milliseconds onCreateInit
     * had spent up to that point.
     */
    private static ActivityLifecycleListener mSplashListener;
    private BaseLibApplication mLibApplication;
    private AdxLibApplication  mAdxApplication;
    private static BaseApplication mBaseApplication;
    private PendingWorkManager mPendingWorkManager;
    /**
     * Every initializer below reads this field, so initApplication must be called before onCreate
     * or onCreateInit.
     */
    static Application CONTEXT;
    /**
     * Creates the shared instance on the first call and returns the same object on every later
     * call.
     */
    public static BaseApplication getInstance() {
        if(mBaseApplication == null){
            mBaseApplication = new BaseApplication();
        }
        return mBaseApplication;
    }

    /**
     * Guards the one-time block in mainProcessInit and gates onLowMemory. It turns true partway
     * through that block, before the chat, install, MSA and ad setup.
     */
    private boolean mIsInit = false;
    /**
     * Lets callers tell whether the full onCreateInit path has run, since onCreate skips it while
     * a privacy prompt is needed.
     */
    private boolean mIsOnCreateInit = false;
    public void initApplication(Application app){
        CONTEXT = app;
    }

    public void onCreate(){
        // When the privacy prompt is still required nothing is set up here. onCreateInit is public
        // so it can be called later, and isOnCreateInit reports whether it has run.
        if (!PermissionCheckUtil.needShowUserPrivacy()) {
            onCreateInit();
        }
    }

    public void onCreateInit(){
        // Set before any other step, so isOnCreateInit reports true even if a later initializer
        // throws.
        mIsOnCreateInit = true;
        // This base time is used twice: for the duration handed to ActivityLifecycleListener and
        // for the 4000 ms timeout check at the end.
        long startTime = SystemClock.elapsedRealtime();
        String processName = ProcessUtils.getProcessName(CONTEXT);
        // The main process runs under the package name itself. Secondary processes get a different
        // name, so they skip the preload and main-process setup.
        boolean isMainProcess = CONTEXT.getPackageName().equals(processName);
        TimingState.onMainProcessStart(isMainProcess);
        // 主进程必须执行init
        if (isMainProcess) {
            // 冷启动耗时监测，未使用无感启动直接开始记录闪屏T2为app进程开始时间
            if (PerformanceUtil.getColdStartFlag()) {
                // If the guide was already shown, cold start T1 ends now; otherwise T1's start is
                // reset to 0. In both cases T2 begins at this point.
                if (n.e(CommonPreference.GUIDE_IS_SHOWED)) {
                    PerformanceUtil.setColdStartT1End(SystemClock.elapsedRealtime());
                } else {
                    PerformanceUtil.setColdStartT1Begin(0);
                }
                PerformanceUtil.setColdStartT2Begin(SystemClock.elapsedRealtime());
            }
            preLoadAndInit();
        }
        // Created in every process before any runMeLater call. Jobs queued here and inside
        // mainProcessInit are only handed over to it; start() is called once, at the end of this
        // method.
        mPendingWorkManager = new PendingWorkManager(3 * 1000, 5 * 1000, 50);
        mPendingWorkManager.runMeLater(new com.baidu.homework.common.task.BackgroundTask() {
            @Override
            public void work() {
                try {
                    // Any exception from creating the notification channel is swallowed, so a
                    // failure here leaves startup unaffected.
                    NotificationChannelUtil.createChannel("zyb_subscribe", "zyb_subscribe_name");
                } catch (Exception e) {
                }
            }
        }, 6 * 1000);
        // Both must run before mainProcessInit, because initUBA passes getCuid() and getChannel()
        // into its builder.
        initAppInfo();
        initChannel();

        // The live and common modules get their service locators here, ahead of initBaseLib and
        // initArouter, in both the main and secondary processes.
        LiveCommonManager.getInstance().init(CONTEXT, LiveServiceLocator.getLiveService());
        CommonInit.b().a(CONTEXT, com.baidu.homework.activity.live.CommonServiceLocator.getCommonService());

        // CommonCoreConfig is given the Application and a CommonAppCallBack before the base
        // library, Config and router setup that follow.
        CommonCoreConfig.init(CONTEXT, new CommonAppCallBack());
        initBaseLib();
        Config.init();
        initArouter();
        if (isMainProcess) {
            // 主进程
            if (PerformanceUtil.getColdStartFlag()) {
                PerformanceUtil.setColdStartT21Begin(SystemClock.elapsedRealtime());
            }
            // Wrapped in the cold-start T21 begin and end marks, so T21 measures only
            // mainProcessInit.
            mainProcessInit(processName);
            if (PerformanceUtil.getColdStartFlag()) {
                PerformanceUtil.setColdStartT21End(SystemClock.elapsedRealtime());
            }
            // Registered after mainProcessInit, so the listener starts seeing activity lifecycle
            // events only once main-process setup has returned.
            mSplashListener = new ActivityLifecycleListener(SystemClock.elapsedRealtime() - startTime);
            CONTEXT.registerActivityLifecycleCallbacks(mSplashListener);
        } else {
            // 初始化Bugly
            BuglyUtil.initBugly(CONTEXT, processName);
            //进程奔溃日志单独记录
            LocalCrashLog.redirectLog(CONTEXT);
            // Used only by secondary processes; if the injection throws, the stack trace is
            // printed and startup continues.
            try {
                RemoteHHack.injectMe(CONTEXT, new HandlerCrashCallback());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // 延迟初始化第三方推送SDK
        mPendingWorkManager.runMeLater(new com.baidu.homework.common.task.BackgroundTask() {
            @Override
            public void work() {
                // Registration errors are caught and printed inside initThirdPush, so this queued
                // job cannot throw out of work().
                initThirdPush();
            }
        }, 20 * 1000);
        // Every runMeLater call on the pending manager, including those from mainProcessInit,
        // initQiyuManager, activateReport and initUBA, happens before this line.
        mPendingWorkManager.start();
        TimingState.onMainProcessResume(isMainProcess, new ValidDurationChecker());
        // Only strictly more than 4000 ms counts. With a startTime of 1000 and a current reading
        // of 5200 the gap is 4200, so mIsTimeout becomes true; a gap of exactly 4000 leaves it
        // unchanged.
        if (SystemClock.elapsedRealtime() - startTime > 4 * 1000) {
            mIsTimeout = true;
        }
    }

    /**
     * 为了判断是否完成正常流程的onCreate初始化
     */
    public boolean isOnCreateInit() {
        // Stays false when onCreate skipped initialization because the privacy prompt was pending.
        return mIsOnCreateInit;
    }

    private void preLoadAndInit() {
        // DirectoryManager.init(CONTEXT) sits outside the try. Inside it, the first Throwable
        // skips every remaining Class.forName, OS-type, user-agent and push preload step.
        com.baidu.homework.common.d.BackgroundTasks.a(new com.baidu.homework.common.d.BackgroundWorker() {
            @Override
            public void work() {
                DirectoryManager.init(CONTEXT);
                try {
                    // Class.forName loads and statically initializes these classes ahead of time,
                    // so the later first use on the UI path does not pay that cost.
                    Class.forName(InitActivity.class.getName());
                    Class.forName(IndexActivity.class.getName());
                    Class.forName(CommonDeviceUtil.class.getName());
                    Class.forName(com.baidu.homework.common.utils.ServerTimeUtils.class.getName());
                    Class.forName(MessageManager.MessageType.class.getName());
                    // 预加载系统信息
                    OsTypeUtil.getOsType();
                    //预初始化UserAgent
                    UserAgentUtil.preInitUserAgent();
                    // 第三方推送预加载初始化
                    UmengPushUtil.preLoadAndInit(CONTEXT);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initArouter() {
        // Router logging and debug mode are turned on only when versionName ends in "_QA",
        // ignoring case.
        if (isQaOrDebug()) {
            com.alibaba.android.arouter.launcher.ARouter.openLog();// 记录日志
            com.alibaba.android.arouter.launcher.ARouter.openDebug(); // 开启调试模式
        }
        try {
            // An initialization failure is printed and swallowed, so startup continues without
            // routing.
            com.alibaba.android.arouter.launcher.ARouter.init(getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initBaseLib() {
        mLibApplication = new BaseLibApplication();
        // The base library gets a callback it can use to return to the index screen; the intent
        // comes from IndexActivity.createClearTopIntent.
        mLibApplication.initAppCallBack(new BaseLibApplication.IAppCallBack() {
            @Override
            public void startIndexActivity(Activity activity) {
                activity.startActivity(IndexActivity.createClearTopIntent(activity));
            }
        });
    }

    private void initAdxLib() {
        mAdxApplication = new AdxLibApplication();
        // Each getter is evaluated per call, so the ad library always sees current login, location
        // and OAID values rather than a startup snapshot.
        mAdxApplication.initAppCallBack(new AdxLibApplication.IAppCallBack() {
            @Override
            public int getCommonGradeId() {
                return UserUtil.getCommonGradeId();
            }

            @Override
            public String getUA() {
                return UserAgentUtil.getDefaultUserAgentString(getApplication());
            }

            @Override
            public String getUid() {
                Long uid = LoginUtils.getInstance().getUid();
                // A uid of -1 is treated as "not logged in" and becomes an empty string; any other
                // value is sent as its decimal text.
                if (uid.longValue() == -1L) {
                    return "";
                } else {
                    return uid.toString();
                }
            }

            @Override
            public String getMiui() {
                try {
                    // Returns "MIUI" only when the detected OS type is MIUI; other OS types, and
                    // any Throwable from detection, yield "".
                    if (OsTypeUtil.OsType.MIUI.equals(OsTypeUtil.getOsType())) {
                        return OsTypeUtil.OsType.MIUI.name();
                    }
                } catch (Throwable e) {
                    return "";
                }
                return "";
            }

            @Override
            public String getLat() {
                return LocationUtils.getCachedLat();
            }

            @Override
            public String getLon() {
                return LocationUtils.getCachedLon();
            }

            @Override
            public int getCityCode() {
                return n.c(CommonPreference.KEY_LOCATION_CITY_CODE);
            }

            @Override
            public String getOaid() {
                return StatisticsBaseStrategy.getOaid();
            }
        });
    }

    /**
     * Volatile because a pool thread writes it inside the FutureTask while the main thread reads
     * it after the other initializers.
     */
    private volatile boolean speedupTaskHasRun;
    private void mainProcessInit(String processName) {
        //这里只对主进程进行初始化
        if (!mIsInit) {
            // 需要提前初始化的组件特殊处理
            speedupTaskHasRun = false;
            // The passport and desktop-icon work races the rest of this method. The flag is set
            // first inside the task, so the main thread can tell whether the pool thread ever
            // picked it up.
            final FutureTask<Void> task = new FutureTask<Void>(new Runnable() {
                @Override
                public void run() {
                    speedupTaskHasRun = true;
                    runSpeedupTask();
                }
            }, null);
            // Submitted to the shared AsyncTask pool rather than a new thread; if the pool is busy
            // the task may still be queued when the main thread reaches the check below.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);

            // 耗时初始化放到子线程
            com.baidu.homework.common.d.BackgroundTasks.a(new com.baidu.homework.common.d.BackgroundWorker() {
                @Override
                public void work() {
                    //初始化统计base库
                    initStatisticsBase();
                    //初始化主进程奔溃日志记录
                    LocalCrashLog.redirectLog(CONTEXT);
                }
            });
            // Two layouts, the index activity and the photograph fragment, are inflated ahead of
            // first use through AsyncViewLoader.
            preAsyncViewLoader();
            //主进程版本升级统计判断
            initLaunchVersionCode();
            //初始化bugly
            BuglyUtil.initBugly(CONTEXT, processName);
            //初始化支付组件
            initPaySdk();

            // 优先初始化uba
            initUBA();
            // The no-argument form; preLoadAndInit has already handed
            // DirectoryManager.init(CONTEXT) to BackgroundTasks.a, and the two calls are not
            // ordered against each other.
            DirectoryManager.init();
            //优先初始化数据库
            initDatabase();
            //初始化API
            initAPI();
            //预初始化ufo sdk
            initUFO();

            // 少量耗时初始化
            resetAntispamIfNeeded();

            try {
                // Any Throwable from creating the instance is ignored, and setup carries on.
                Tencent.createInstance("YOUR_QQ_APP_ID", CONTEXT);
            } catch (Throwable t) {
            }
            // Everything after this line runs with mIsInit already true, so onLowMemory may
            // release network memory before these later steps finish.
            mIsInit = true;
            //七鱼SDK初始化 延时加载
            initQiyuManager();
            initOpenInstall();
            // 渠道激活上报
            activateReport();
            initMSASDK();
            initAdxLib();
            statNativeAbTest();

            // If the task never started, it is cancelled and run here. If it started, the main
            // thread waits up to 200 ms. On timeout, cancel(true) interrupts the pool thread and
            // runSpeedupTask also runs on this thread. Other exceptions from get are only printed.
            boolean runToNow = !speedupTaskHasRun;
            if (speedupTaskHasRun) {
                try {
                    task.get(200, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    runToNow = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (runToNow) {
                // Cancelling a FutureTask that has not started yet stops it from ever running, so
                // in the not-started case the work runs only on this thread.
                task.cancel(true);
                runSpeedupTask();
            }
        }

        // Outside the mIsInit guard, so each call to mainProcessInit hands a new
        // ZybHybridProviderAdapter to HybridProviderHolder.a().a.
        HybridProviderHolder.a().a(new ZybHybridProviderAdapter(CONTEXT));
        //初始化q浏览器内核
        mPendingWorkManager.runMeLater(new com.baidu.homework.common.task.BackgroundTask() {
            @Override
            public void work() {
                QbSdkInit();
            }
        }, 1000);

        // 初始化新统计方案
        initZybTracker();
    }

    /**
     * The X5 core is allowed only when both n.e(KEY_USE_X5_WEB) and n.e(KEY_USE_HYBRID_WEBVIEW_X5)
     * are true and the API level is 21 through 28. On API 29 with both true, isSupportX5 is false
     * and the system WebView is forced.
     */
    private void QbSdkInit(){
        boolean useX5 = n.e(CommonPreference.KEY_USE_X5_WEB);
        boolean useX5Hybrid = n.e(CommonPreference.KEY_USE_HYBRID_WEBVIEW_X5);

        boolean isX5Choice = useX5 && useX5Hybrid;// 是否选择X5
        boolean isSupportX5 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;// 当前环境是否支持X5

        if (isX5Choice && isSupportX5) {
            QbSdk.unForceSysWebView();//不强制使用系统webview，但需要结合下面方法使用
        } else {
            QbSdk.forceSysWebView();//使用系统webview
        }

        // TBS settings are passed in before initX5Environment, so they apply to that
        // initialization.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // Both callbacks are intentionally empty: the result of core and view initialization is
        // not acted on here.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        QbSdk.initX5Environment(CONTEXT, cb);
    }

    private void initZybTracker() {
        try {
            // Statistics is set up before the tracker gets its global "plat" and "oaid" values.
            // The whole sequence sits in one try, so a Throwable skips every later step, including
            // the request listener.
            Statistics.INSTANCE.init(CONTEXT, new StatisticsBaseStrategy());
            ZybTracker.INSTANCE.putGlobalDataMap("plat", "jzAPP");
            ZybTracker.INSTANCE.putGlobalDataMap("oaid", StatisticsBaseStrategy.getOaid());
            ZybTracker.INSTANCE.init(CONTEXT, new TrackerConfiguration().setAppTrackerId("YOUR_TRACKER_APP_ID").build());
            // RequestListener.a receives a listener whose three callbacks each add a tracker
            // event, typed "reqStart", "reqSucc" (with the raw result) or "reqFail", carrying the
            // activity and request input.
            RequestListener.a(new RequestListener() {

                @Override
                public void reqStart(Activity mActivity, InputBase mInput) {
                    ZybTracker.INSTANCE
                            .addTrackerEvent(new EventConfiguration().setEventType("reqStart")
                                    .setActivity(mActivity).setInputBase(mInput));
                }

                @Override
                public void reqSucc(Activity mActivity, InputBase mInput, String mResult) {
                    ZybTracker.INSTANCE
                            .addTrackerEvent(new EventConfiguration().setEventType("reqSucc")
                                    .setActivity(mActivity).setInputBase(mInput).setNetResult(
                                            mResult));
                }

                @Override
                public void reqFail(Activity mActivity, InputBase mInput) {
                    ZybTracker.INSTANCE
                            .addTrackerEvent(new EventConfiguration().setEventType("reqFail")
                                    .setActivity(mActivity).setInputBase(mInput));
                }

            });
        } catch (Throwable t){

        }
    }

    private void runSpeedupTask() {
        // setThreadPriority changes the calling thread, so this raises either the pool thread or,
        // in the fallback path, the main thread that runs mainProcessInit.
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        initPassport();
        DesktopIconPointUtil.init();
    }

    private void preAsyncViewLoader() {
        AsyncViewLoader.load(CONTEXT, false, R.layout.activity_index);
        AsyncViewLoader.load(CONTEXT, false, R.layout.photograph_fragment_layout);
    }

    public static Application getApplication() {
        return CONTEXT;
    }

    public static boolean isReleased() {
        return isReleased;
    }
    // 版本号（在AndroidManifest.xml中设置）
    public static int getVersionCode() {
        return versionCode;
    }

    // 版本名（在AndroidManifest.xml中设置）
    public static String getVersionName() {
        return versionName;
    }

    // 获取渠道（在assets中设置）
    public static String getChannel() {
        // An empty or missing channel reads as "nochannel" here. channelEquals still compares the
        // raw field, so channelEquals("nochannel") is false in that case.
        if (TextUtils.isEmpty(channel)) {
            return "nochannel";
        }
        return channel;
    }

    public static boolean channelEquals(String channelConfig) {
        return channel != null && channel.equals(channelConfig);
    }

    public static String getCuid() {
        return cuid;
    }

    // 是否是QA或debug环境
    public static boolean isQaOrDebug() {
        // A versionName of "x_qa" uppercases to "X_QA" and returns true. Before initAppInfo runs,
        // versionName is "" and the result is false.
        return getVersionName().toUpperCase().endsWith("_QA");
    }

    public static Activity getTopActivity() {
        return BaseLibApplication.getTopActivity();
    }

    /**
     * 低内存时通知网络库处理
     */
    public void onLowMemory() {
        // Skipped until mainProcessInit has set mIsInit, which never happens in secondary
        // processes.
        if (mIsInit) {
            com.baidu.homework.common.net.NetRequest.releaseMemory();
        }
    }

    private void initStatisticsBase() {
        try {
            //初始化统计库
            Statistics.initNlogAndStartTracker(CONTEXT, new StatisticsBaseStrategy());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Written from the BackgroundWorker handed to BackgroundTasks.a, hence volatile. It stays
     * false below API 23 (M) and when CommonDeviceUtil.initMSASDK throws.
     */
    public static volatile boolean isMSAInit = false;
    private void initMSASDK() {
        //移动安全联盟
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            com.baidu.homework.common.d.BackgroundTasks.a(new com.baidu.homework.common.d.BackgroundWorker() {
                @Override
                public void work() {
                    try {
                        isMSAInit = CommonDeviceUtil.initMSASDK(CONTEXT);
                    } catch (Throwable t) {

                    }
                }
            });
        }
    }

    public void initUFO() {
        // Three feedback messages are set, then cuid goes into the map. A logged-in user's uid and
        // uname go to d_2 plus username and phone into the map. A logged-in session without a user
        // object passes empty strings. A logged-out session passes the map, empty strings and a
        // null bitmap.
        com.baidu.homework.common.d.BackgroundTasks.a(new com.baidu.homework.common.d.BackgroundWorker() {
            @Override
            public void work() {
                try {
                    com.baidu.ufosdk.d_2.a(CONTEXT);
                    d_2.b();
                    d_2.a("虽然没有帮助到您，但已经将您的反馈信息记录下来，要一如既往地支持示例应用哦~");
                    d_2.b("感谢您的支持与肯定，要一如既往地支持示例应用哦~");
                    d_2.c("您好~欢迎使用示例应用！输入反馈内容+QQ号/自己的手机号，以便帮助您更快地解决问题~");

                    Map<String, Object> cInfo = new HashMap<String, Object>();
                    cInfo.put("baiducuid", BaseApplication.getCuid());
                    if (LoginUtils.getInstance().isLogin()) {
                        final UserInfo.User user = LoginUtils.getInstance().getUser();
                        if (user != null) {
                            d_2.e(String.valueOf(user.uid));
                            d_2.d(user.uname);
                            cInfo.put("username", user.uname);
                            cInfo.put("phone", user.phone);
                        } else {
                            d_2.e("");
                            d_2.d("");
                        }
                        d_2.a(cInfo);
                        // The avatar is taken from the request cache and decoded off the caller's thread and handed
                        // to the feedback SDK only if both steps succeed.
                        if (LoginUtils.getInstance().getUser() != null) {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    File avatarFile = null;
                                    try {
                                        avatarFile = com.baidu.homework.common.net.NetRequest.getCachedFile(
                                                ImageUrlUtils.getImageUrl(user.avatar),
                                                "avatar_cache_image_path" + ".jpg");
                                    } catch (Throwable e) {
                                    }
                                    if (avatarFile != null) {
                                        Bitmap avatarBitmap = null;
                                        try {
                                            // If decoding throws, the stack trace is printed,
                                            // avatarBitmap stays null, and d_2 is not given any
                                            // bitmap.
                                            avatarBitmap = com.baidu.homework.common.utils.BitmapUtils2
                                                    .decodeFile(avatarFile, 40000L);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (avatarBitmap != null) {
                                            d_2.a(avatarBitmap);
                                        }
                                    }
                                    return null;
                                }
                            }.execute(new Void[0]);
                        }
                    } else {
                        d_2.a(cInfo);
                        d_2.e("");
                        d_2.d("");
                        d_2.a((Bitmap) null);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });

    }

    private void initPassport() {
        // Runs inside runSpeedupTask, so depending on the race in mainProcessInit it may execute
        // on the pool thread, the main thread, or both.
        LoginUtils.getInstance().init();
    }

    private void resetAntispamIfNeeded() {
        // 服务器或版本变化时重置密钥
        com.baidu.homework.common.d.BackgroundTasks.a(new com.baidu.homework.common.d.BackgroundWorker() {
            @Override
            public void work() {
                String host;
                try {
                    host = Config.getHost();
                } catch (Throwable t) {
                    host = Config.env.host;
                }
                if (!n.d(CommonPreference.SERVER_VC_NAME).equals(host + getVersionName())) {
                    n.a(CommonPreference.SERVER_VC_NAME, host + getVersionName());
                    try {
                        StartupRecorder.reset(SystemClock.elapsedRealtime());
                        RC4Helper.getInstance().resetKey();
                    } catch (Throwable t) {

                    }
                }
                try {
                    StartupRecorder.init();
                } catch (Throwable t) {

                }
            }
        });

    }

    private void initDatabase() {
        // Only SystemDownloadTaskModel is registered with DatabaseManager; any Throwable is
        // printed and leaves the database uninitialized.
        com.baidu.homework.common.d.BackgroundTasks.a(new com.baidu.homework.common.d.BackgroundWorker() {
            @Override
            public void work() {
                try {
                    ArrayList list = new ArrayList<>();
                    list.add(SystemDownloadTaskModel.class);
                    DatabaseManager.init(CONTEXT, list);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化友盟推送和第三方推送
     */
    private void initThirdPush() {
        try {
            //初始化友盟推送
            UmengPushUtil.registerPush(CONTEXT);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void initAppInfo() {
        try {
            // If the lookup throws, versionCode and versionName keep their defaults of 0 and "",
            // and isQaOrDebug returns false.
            PackageInfo info = CONTEXT.getPackageManager().getPackageInfo(CONTEXT.getPackageName(), 16448);
            versionCode = info.versionCode;
            versionName = info.versionName;
            isReleased = true;
        } catch (Throwable t) {

        }
        // The cuid comes from StartUpSp first, then n.d(KEY_CUID), then CommonParam.getCUID. Each
        // fallback result is written back to StartUpSp, so later launches read it directly.
        cuid = StartUpSp.getInstance().getString("cuid", "");
        if (TextUtils.isEmpty(cuid)) {
            cuid = n.d(CommonPreference.KEY_CUID);
            StartUpSp.getInstance().putString("cuid", cuid);
        }
        if (TextUtils.isEmpty(cuid)) {
            cuid = CommonParam.getCUID(CONTEXT);
            StartUpSp.getInstance().putString("cuid", cuid);
        }
        // Only the part after the last '|' is replaced. "abc|123" becomes "abc|0", "a|b|c" becomes
        // "a|b|0", and a value with no '|' is left unchanged.
        int index = cuid.lastIndexOf('|');
        if (index > -1) {
            cuid = cuid.substring(0, index) + "|0";
        }
    }

    private void initPaySdk() {
        // Test mode is off, and the Huawei, WeChat, Alipay and QQ payment channels are added
        // before endInit.
        com.syronix.pay.PaySdk.getInstance().setTestMode(false).enableHuaweiSupport().addWeixinSupport()
                .addAliSupport().addQqSupport().endInit();
    }

    private void initChannel() {
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = CONTEXT.getAssets().open("channel", AssetManager.ACCESS_BUFFER);
            br = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            // Only the first line of the asset is used. A missing asset, an empty file or any
            // Throwable all leave channel as "".
            channel = br.readLine();
            if (channel == null) {
                channel = "";
            }
        } catch (Throwable t) {
            channel = "";
        } finally {
            // The raw stream is closed first and the reader second; closing the reader also closes
            // the underlying stream, so the second close acts on an already closed source.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initQiyuManager() {
        // After the runMeLater delay the SDK setup is passed on once more, to BackgroundTasks.a;
        // any Throwable from initQiyuSdk is ignored.
        mPendingWorkManager.runMeLater(new com.baidu.homework.common.task.BackgroundTask() {
            @Override
            public void work() {
                com.baidu.homework.common.d.BackgroundTasks.a(new com.baidu.homework.common.d.BackgroundWorker() {
                    @Override
                    public void work() {
                        try {

                            com.dradenor.parent.qiyu.QiYuManager.INSTANCE.initQiYuSdk();

                        } catch (Throwable t) {
                        }
                    }
                });
            }
        }, 6 * 1000);
    }

    private void initAPI() {
        Map<String, String> apiParams = new HashMap<String, String>();
        apiParams.put("appId", "parent");
        apiParams.put("ykvc", "999");
        apiParams.put("zbkvc", "170");
        apiParams.put("pvc", "1");
        // Location values are read once here, so these common request parameters keep their
        // startup values for the life of the process.
        apiParams.put("lat", LocationUtils.getCachedLat());
        apiParams.put("lon", LocationUtils.getCachedLon());
        apiParams.put("province", LocationUtils.getCachedProvince());
        apiParams.put("city", LocationUtils.getCachedCity());
        apiParams.put("area", LocationUtils.getCachedArea());
        apiParams.put("cityCode", String.valueOf(LocationUtils.getCachedCityCode()));
        apiParams.put("sProvince", LocationUtils.getSelectProvince());
        apiParams.put("sCity", LocationUtils.getSelectCity());
        // One try wraps the loop, so an exception stops every remaining parameter; HashMap
        // iteration order decides which ones were already added.
        try {
            for (Map.Entry<String, String> param : apiParams.entrySet()) {
                com.baidu.homework.common.net.NetRequest.addCommonParam(param.getKey(), param.getValue());
            }
        } catch (Exception e) {
        }
    }

    private void initOpenInstall() {
        com.baidu.homework.common.d.BackgroundTasks.a(new com.baidu.homework.common.d.BackgroundWorker() {
            @Override
            public void work() {
                try {
                    //初始化 OpenInstall
                    OpenInstall.init(CONTEXT);
                } catch (Throwable e) {

                }
            }
        });
    }

    private void initLaunchVersionCode() {
        // A stored 0 means no launch version was recorded yet, so the first launch saves the
        // installed version and passes false for NEED_SHOW_SINGLE_SEARCH to n.a.
        if (StartUpSp.getInstance().getInt("launch_vc", 0) == 0) {
            StartUpSp.getInstance().putInt("launch_vc", getVersionCode());
            n.a(CommonPreference.NEED_SHOW_SINGLE_SEARCH, false);
        }
        // On an upgrade from 100 to 101, launch_vc stays 100 while last_vc changes from 100 to 101
        // and first_appconfig becomes 1.
        if (StartUpSp.getInstance().getInt("last_vc", 0) != getVersionCode()) {
            StartUpSp.getInstance().putInt("last_vc", getVersionCode());
            StartUpSp.getInstance().putInt("first_appconfig", 1);
        }
    }

    /**
     * 安装统计上报
     */
    private void activateReport() {
        mPendingWorkManager.runMeLater(new com.baidu.homework.common.task.BackgroundTask() {
            @Override
            public void work() {
                // 仅在有存活的Activity时上报
                if (ActivityLifecycleListener.getActivityRefCnt() > 0) {
                    try {
                        ActivateReportUtil.INSTANCE.activateReport();
                        OpenInstallUtil.uploadInstallChannel();
                    } catch (Throwable e) {

                    }
                }
            }
        }, 6 * 1000);
    }

    private void statNativeAbTest() {
        com.baidu.homework.common.d.BackgroundTasks.a(new com.baidu.homework.common.d.BackgroundWorker() {
            @Override
            public void work() {
                try {
                    // Any Throwable from AbTestNativeProcessor.statAbTest is ignored.
                    AbTestNativeProcessor.statAbTest();
                } catch (Throwable t) {

                }
            }
        });
    }

    private void initUBA() {
        // 家长端cuid使用的是百度用户设备id
        com.homework.lib_uba.b_2.a(new com.homework.lib_uba.c.a_2().a(CONTEXT)
                .a("YOUR_UBA_APP_KEY")
                .b(BaseApplication.getCuid())
                .a(false)
                .a(1, 100)
                .c(BaseApplication.getChannel())
                .d("https://uba-log.example/log/performance/uba/na")
                .a());

        // The UBA upload task is queued with a 3000 delay and runs under the name
        // "UbaUploadDelayTask".
        mPendingWorkManager.runMeLater(new com.baidu.homework.common.task.BackgroundTask() {
            @Override
            public void work() {
                new app.startup3.UploadTask("UbaUploadDelayTask").run();
            }
        }, 3000);
    }
}
