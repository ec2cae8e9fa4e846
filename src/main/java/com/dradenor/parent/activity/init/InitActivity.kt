/*
 * Runs the app's launch screen: onCreate sets up the window and hands the privacy check a
 * callback, then splash, ad and A/B events arrive through tryFinishSplash, onSplashFinished and
 * onAbTestResult. Those three share readyToProceed, callbackReceived and proceeded, so that among
 * themselves they call routeLaunch once. routeLaunch picks, in order, the first-login screen, the
 * user-info screen, a deep-link target, a forwarded INPUT_TO_INTENT screen or the index screen.
 * The first two come back through onActivityResult, which routes again. The last three go to
 * LaunchTask, which starts the target and finishes this page unless OverseasUtils.ipStatus is 1.
 */
package com.dradenor.parent.activity.init

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.Menu
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.room.m_2

import app.ads2.AdIdentity
import app.ads2.DefaultAdListener
import app.ads2.DefaultAdLoadCallback
import analytics.Analytics
import app.init2.InitActivityHandler
import route.DebugRouter
import app.init.DomainUtil
import ads.tracking.SplashCallback
import app.adx.report.EventLogUtils
import app.timing.TimingState
import app.prefs.ProcessUtils

import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.web.actions.CallbackDispatcher
import com.dradenor.parent.activity.user.UnloginUserInfoInitActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.PrivacyAgreement
import com.dradenor.parent.base.StartUpPreferences
import com.dradenor.parent.base.ValidDurationChecker
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.IntentUtil
import com.dradenor.parent.utils.LaunchTimer
import com.dradenor.parent.utils.PerfMonitor
import com.dradenor.parent.utils.OverseasUtils
import com.dradenor.parent.utils.abtest.ABTestUtil

import com.meituan.robust.ChangeQuickRedirect
import java.lang.ref.WeakReference

class InitActivity : FragmentActivity() {

    /**
     * Set in onCreate after the window setup; routeLaunch measures its 30 ms minimum from here.
     */
    private var startTime = 0L
    @JvmField var localSplash: SplashCallback? = null
    /**
     * True only when AppInitializer2.initDuration was above 1500 ms: 1600 gives true, 1200 gives
     * false, and 0 or -1 gives false.
     */
    @JvmField var isSlowLaunch = false
    @JvmField var mLastInitTime = 0L
    @JvmField var mLaunched = false
    @JvmField var mLaunchEnable = true
    /**
     * Re-evaluated by needsUserInfoInit after the login or user-info screen returns; when true,
     * routeLaunch opens the user-info screen with request 1002.
     */
    @JvmField var mNeedUserInit = false
    @JvmField var isShowSplash = false
    @JvmField var mSplashLoadFailed = false
    /**
     * Read by finish to report whether the local splash was actually shown.
     */
    private var hasShownSplash = false

    /** The splash ad has ended (shown, failed or timed out). */
    @JvmField var readyToProceed = false
    /** The A/B answer has arrived (InitCompleteCallback). */
    @JvmField var callbackReceived = false
    /** Set once the launch went on, so the second of the two events leads on only once. */
    @JvmField var proceeded = false
    @JvmField var pendingResult = false
    @JvmField var continueOnDecline = false
    @JvmField var mHandler: InitActivityHandler? = null
    /**
     * Posts launchTask on the main thread; onDestroy removes it so a pending launch does not run
     * after the page is gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * One instance is reused; each routeLaunch overwrites its targetIntent before posting or
     * running it.
     */
    private val launchTask = LaunchTask()

    /** Runs m_2's branch 8: marks the splash ended and proceeds. */
    @JvmField val onAdFinished: m_2? = m_2(this, 8)

    /** The local splash (no ad) has ended. */
    @JvmField val mCallbackSplashAd = SplashCallback.FinishListener { onSplashFinished() }

    /** The splash ad ended; leads on once the A/B answer is in as well. */
    fun tryFinishSplash() {
        // Stays set even on the early return, so a later proceed() can still route.
        readyToProceed = true
        if (!callbackReceived) {
            return
        }
        // Does nothing more when there is no callback or the launch already went on, so repeated
        // ad events are harmless.
        val callback = onAdFinished
        if (callback == null || proceeded) {
            return
        }
        // A null token removes every pending callback and message of mHandler, when one is set.
        mHandler?.removeCallbacksAndMessages(null)
        proceeded = true
        callback.invoke(true)
    }

    /**
     * Routes only once the splash has ended, and it neither checks nor sets proceeded.
     */
    fun proceed() {
        if (readyToProceed) {
            routeLaunch()
        }
    }

    /** The local splash (no ad) has ended, shown or failed: leads on, once. */
    fun onSplashFinished() {
        isShowSplash = false
        // Counts as shown unless the splash load failed.
        hasShownSplash = !mSplashLoadFailed
        readyToProceed = true
        if (!proceeded) {
            proceeded = true
            routeLaunch()
        }
    }

    /**
     * The A/B answer of the launch without the splash ad has arrived (MultiActionCallback's branch
     * for this activity): without a local splash to wait for, it leads on at once.
     */
    fun onAbTestResult() {
        callbackReceived = true
        // Leads on by itself only when mLaunchEnable is false; otherwise it just records the
        // answer for tryFinishSplash.
        if (!mLaunchEnable && !proceeded) {
            proceeded = true
            routeLaunch()
        }
    }

    /**
     * False once the init dialog has been flagged or the user is logged in; otherwise true when
     * there is no cached user, or its identity is 0, or its grade is -1.
     */
    fun needsUserInfoInit(): Boolean {
        if (StartUpPreferences.instance.getBoolean("show_init_cuid_dialog")) return false
        if (UserManager.getInstance().isLoggedIn) return false

        val cached = UserUtil.loadCachedUser()
        return cached == null || cached.identity == 0 || cached.grade == -1
    }

    /**
     * A logged-in user marks "first_app_login" and gets false; a logged-out user gets true only
     * until that flag is set, which routeLaunch does before opening login.
     */
    private fun needsLoginInit(): Boolean {
        if (UserManager.getInstance().isLoggedIn) {
            StartUpPreferences.instance.putBooleanTrue("first_app_login")
            return false
        }
        return !StartUpPreferences.instance.getBoolean("first_app_login")
    }

    private fun routeLaunch() {
        if (isFinishing) {
            return
        }

        // Records an end time only when a start time was recorded.
        if (LaunchTimer.launchStartTime != 0L) {
            LaunchTimer.launchEndTime = SystemClock.elapsedRealtime()
        }

        val launchUri = intent?.data
        // Login comes first and user-info second; each returns here, and onActivityResult with
        // 1001 or 1002 re-enters routeLaunch.
        if (needsLoginInit()) {
            StartUpPreferences.instance.putBooleanTrue("first_app_login")
            UserManager.getInstance().startLoginForResultWithTip(this, 1001, "FIRST_SHOW_LOGIN")
            return
        }
        if (mNeedUserInit) {
            StartUpPreferences.instance.putBooleanTrue("show_init_cuid_dialog")
            // Clearing coldLaunchReady makes the later cold-launch timing stamps skip this launch.
            PerfMonitor.coldLaunchReady = false
            startActivityForResult(UnloginUserInfoInitActivity.createIntent(this, "0"), 1002)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            return
        }

        var launchIntent: Intent? = null
        if (launchUri != null) {
            var routeUrl: String? = null
            var isLaunchLink = false
            var from: String
            if ("parent" == launchUri.scheme && "deeplink.example" == launchUri.host) {
                when (launchUri.path) {
                    "/xiaoxin" -> DebugRouter.handleDebugUri(launchUri)
                    "/launch" -> isLaunchLink = true
                    else -> routeUrl = launchUri.toString().replace("parent://deeplink.example", "app://parent")
                }
                // Falls back to an empty string when the link has no "from" parameter.
                from = IntentUtil.getQueryParam(launchUri, "from", "")
            } else if (("https" == launchUri.scheme || "http" == launchUri.scheme)
                    && "short.example" == launchUri.host) {
                val path = launchUri.path
                if (path != null) {
                    if ("/ko/a" == path) {
                        isLaunchLink = true
                    } else {
                        val route = IntentUtil.aliasMap[path]
                        if (route != null) {
                            routeUrl = "app://parent" + route
                        }
                    }
                }
                // the first query parameter of the short link tells where it came from
                val link = launchUri.toString()
                val queryStart = link.indexOf("?")
                if (queryStart > 0) {
                    from = link.substring(queryStart + 1)
                    val paramEnd = from.indexOf("&")
                    if (paramEnd > 0) {
                        from = from.substring(0, paramEnd)
                    }
                } else {
                    from = ""
                }
            } else {
                from = ""
            }

            // Only a whitelisted route is turned into an intent, and buildIntent may still yield
            // null, which leaves the fallback below.
            if (routeUrl != null && DomainUtil.isWhiteListUrl(routeUrl)) {
                launchIntent = IntentUtil.buildIntent(this, routeUrl)
                launchIntent?.putExtra("INPUT_NEED_TO_INDEX", 1)
            }
            // Logs only when the link led to a screen or was a launch link, and only when there is
            // a non-empty source.
            if ((launchIntent != null || isLaunchLink) && !TextUtils.isEmpty(from)) {
                EventLogUtils.logParams("LAUNCH_FROM_SCHEMA", "f", from, "uri", launchUri.toString())
            }
        }

        if (launchIntent == null) {
            // only a screen of this app is forwarded, and without the URI grants another app may have put on it
            launchIntent = if (intent != null && intent.hasExtra("INPUT_TO_INTENT")
                    && intent.getParcelableExtra<Intent>("INPUT_TO_INTENT")?.resolveActivity(packageManager)?.packageName == packageName) {
                intent.getParcelableExtra<Intent>("INPUT_TO_INTENT")?.apply {
                    removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
                }
            } else {
                // Any other case, including a missing, null or foreign INPUT_TO_INTENT, opens the
                // index screen.
                IndexActivity.createClearTopIntent(this)
            }

            // Timing stamps are written only for a cold launch in the main process, and
            // perfEnabled is turned off at the same time.
            if (packageName == ProcessUtils.getProcessName(this) && PerfMonitor.coldLaunchReady) {
                PerfMonitor.perfEnabled = false
                val now = SystemClock.elapsedRealtime()
                PerfMonitor.t3End = now
                PerfMonitor.t4Start = now
                PerfMonitor.t41Start = PerfMonitor.t3End
            }
        } else {
            // A deep-link target does not count as a cold launch to the index screen.
            PerfMonitor.coldLaunchReady = false
        }

        // keep at least 30 ms between start and leaving this page
        val delay = 30L - (SystemClock.elapsedRealtime() - startTime)
        // Set before posting so that run() sees this call's target.
        launchTask.targetIntent = launchIntent

        // If onCreate stamped 1000 and this runs at 1012, the delay is 18 and the task is posted;
        // at 1040 it is -10 and the task runs at once.
        if (delay > 0L) {
            mainHandler.postDelayed(launchTask, delay)
        } else {
            launchTask.run()
        }
    }

    override fun finish() {
        try {
            // Exceptions from super.finish are ignored so that the finish timing is still logged.
            super.finish()
        } catch (ex: Exception) {
        }
        val localSplashType = localSplash?.splashType
        // Counts as not shown only when the splash type is null, -1 or 10 and no splash was shown;
        // a type of 3 always counts as shown.
        val localSplashShown = !((localSplashType == null || localSplashType == -1 || localSplashType == 10)
                && !hasShownSplash)
        TimingState.logInitActivityFinish(
                localSplashShown,
                ValidDurationChecker()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for either request whatever the resultCode; needsLoginInit is now false because its
        // flag was already set.
        if (requestCode == 1001 || requestCode == 1002) {
            mNeedUserInit = needsUserInfoInit()
            routeLaunch()
        }
    }

    override fun onBackPressed() {
        try {
            super.onBackPressed()
        } catch (ex: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Computed once so that all the stamps in onCreate agree on whether this is a cold launch.
        val coldLaunch = packageName == ProcessUtils.getProcessName(this) && PerfMonitor.coldLaunchReady
        if (coldLaunch) {
            val now = SystemClock.elapsedRealtime()
            PerfMonitor.t2End = now
            PerfMonitor.t3Start = now
        }

        try {
            if (coldLaunch) {
                PerfMonitor.t31Start = SystemClock.elapsedRealtime()
            }
            super.onCreate(savedInstanceState)
            if (coldLaunch) {
                val now = SystemClock.elapsedRealtime()
                PerfMonitor.t31End = now
                PerfMonitor.t32Start = now
            }
        } catch (ex: Exception) {
        }

        TimingState.markThresholdSecond()
        try {
            // Any Throwable from the window setup is ignored and onCreate goes on.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attributes = window.attributes
                // Set through reflection on the attributes object and written back through
                // window.attributes.
                attributes.javaClass.getField("layoutInDisplayCutoutMode").set(attributes, 1)
                window.attributes = attributes
            }
            setContentView(2131492934)
            window.decorView.systemUiVisibility = 3846
        } catch (throwable: Throwable) {
        }
        startTime = SystemClock.elapsedRealtime()
        // Resets initDuration to -1, so a later onCreate in the same process reports a fast
        // launch.
        val init2Duration = AppInitializer2.initDuration
        if (init2Duration > 0L) {
            isSlowLaunch = init2Duration > 1500L
            AppInitializer2.initDuration = -1L
        } else {
            isSlowLaunch = false
        }

        // consent given (false) or just accepted (true): CallbackDispatcher's branch for this
        // activity runs the launch (A/B request, splash ad or local splash, then routeLaunch)
        PrivacyAgreement.showPrivacyDialog(this, false, CallbackDispatcher(this, 2))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return try {
            super.onCreateOptionsMenu(menu)
        } catch (ex: Exception) {
            false
        }
    }

    override fun onDestroy() {
        // Stops ad updates, cancels a pending launch and releases the A/B state before
        // super.onDestroy.
        localSplash?.stopUpdateAdx()

        mainHandler.removeCallbacks(launchTask)
        ABTestUtil.releaseAbTest()

        try {
            super.onDestroy()
        } catch (ex: Exception) {
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Does nothing until the privacy agreement exists.
        if (PrivacyAgreement.isAgreementMissing()) {
            return
        }
        if (intent != null) {
            if (intent.hasExtra("INPUT_FROM_PUSH_TYPE")) {
                // The push type defaults to 0, and a missing id or source is logged as an empty
                // string.
                val pushType = intent.getIntExtra("INPUT_FROM_PUSH_TYPE", 0).toString()
                val pushId = intent.getStringExtra("INPUT_FROM_PUSH_MID")
                val pushIdValue = pushId ?: ""
                val pushSource = intent.getStringExtra("INPUT_FROM_PUSH_FROM")
                val pushSourceValue = pushSource ?: ""
                EventLogUtils.logParams("OPEN_NOTIFICATION", "type", pushType, "mid", pushIdValue, "push_from", pushSourceValue)
            }
        }
        OverseasUtils.instance.checkIpStatus(this)
    }

    override fun onPause() {
        try {
            super.onPause()
        } catch (ex: Throwable) {
            // A Throwable from super.onPause is swallowed, and the method simply returns.
            return
        }
    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (ex: Throwable) {
            return
        }
    }

    /**
     * 启动activity时，校验海外是否支持
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // a blocked IP only reaches the forbidden dialog
        val isOverseas = OverseasUtils.ipStatus == 1
                && intent.component?.className != OverseasForbiddenDialogActivity::class.java.name

        // A dropped start never delivers onActivityResult, so a login or user-info step of
        // routeLaunch stops there.
        if(isOverseas) return
        try {
            super.startActivityForResult(intent, requestCode, options)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    inner class LaunchTask : Runnable {
        var targetIntent: Intent? = null

        override fun run() {
            // Does nothing without a target, and when ipStatus is 1 it returns without finishing,
            // so this page stays open.
            val target = targetIntent ?: return
            if (OverseasUtils.ipStatus == 1) {
                return
            }
            startActivity(target)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            // Finishing right after the start with a fade makes the target replace this page.
            finish()
        }
    }

    /**
     * Only onSlotReady leads on; onSlotFailed only clears mHandler's messages and logs an event.
     * The weak reference lets the activity be collected while the ad slot still holds this
     * listener.
     */
    class AppStartListener(activity: InitActivity) : DefaultAdListener() {
        override fun onSlotReady(appId: String, slotKey: String?, isReady: Boolean) {
            activityRef.get()?.tryFinishSplash()
        }

        override fun onSlotFailed(appId: String, slotKey: String?, isReady: Boolean) {
            val activity = activityRef.get()
            if (activity != null) {
                val handler = activity.mHandler
                handler?.removeCallbacksAndMessages(null)
            }
            Analytics.logEvent("PRESENT_START_SPLASH_AD")
        }

        private val activityRef = WeakReference(activity)
    }

    /**
     * Both the all-loaded event and each single load result call tryFinishSplash, which the
     * proceeded flag keeps to one launch.
     */
    class AdLoadListener(activity: InitActivity) : DefaultAdLoadCallback() {
        override fun onAllLoaded() {
            activityRef.get()?.tryFinishSplash()
        }

        override fun onLoadResult(adIdentity: AdIdentity?, success: Boolean) {
            activityRef.get()?.tryFinishSplash()
        }

        private val activityRef = WeakReference(activity)
    }


    companion object IntentFactory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun createIntent(context: Context, intent: Intent?): Intent {
            // A null intent still puts the INPUT_TO_INTENT extra, but routeLaunch then resolves
            // nothing from it and opens the index screen.
            val output = Intent(context, InitActivity::class.java)
            output.putExtra("INPUT_TO_INTENT", intent)
            output.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return output
        }
    }
}
