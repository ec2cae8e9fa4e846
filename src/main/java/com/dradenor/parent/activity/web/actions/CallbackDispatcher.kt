/*
 * Routes a ResultCallback result, by the numeric kind, to one of three targets: a
 * CameraUploadAction upload, a TranslateReadingActivity image scale, or the startup sequence of an
 * InitActivity. The startup path runs in two stages that share the activity's fields and
 * PerfMonitor's static flags. The first stage records the start time, sends a usage event and
 * starts A/B testing. It then handles push extras, which may finish the activity, and resets
 * launch metrics. The second stage logs notification opens and drops duplicate launcher starts,
 * then chooses between the advertising splash and the local splash.
 */
package com.dradenor.parent.activity.web.actions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import analytics.Analytics
import callback.ResultCallback
import com.homework.translate.base.BaseImageDecorContainer
import com.homework.translate.reading.TranslateReadingActivity
import com.baidu.homework.activity.search.translate.paragraph.draw.TranslateReadBubble
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.rlog.logger.AppDotEvent
import com.syronix.rlog.logger.CommonBaseEvent
import com.dradenor.parent.R
import com.dradenor.parent.activity.init.InitActivity
import com.dradenor.parent.activity.live.LiveState
import com.dradenor.parent.activity.passport.MultiActionCallback
import com.dradenor.parent.ads.advertise.AdvertiseConfig
import com.dradenor.parent.base.ActivityTracker
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ImageUpload
import com.dradenor.parent.utils.CrashReportHelper
import com.dradenor.parent.utils.OverseasUtils
import com.dradenor.parent.utils.PerfMonitor
import com.dradenor.parent.utils.VipChecker
import com.dradenor.parent.utils.abtest.ABTestUtil
import app.prefs.DeviceUtils2
import app.prefs.IntParser
import app.prefs.PreferenceHelper
import app.prefs.StatusBarUtils
import app.config.AppConfigHelper
import dimenUtils.DensityUtils
import java.lang.ref.WeakReference
import ads.tracking.SplashCallback
import org.json.JSONObject
import app.push2.PushClickHelper
import app.init2.InitActivityHandler
import splash.SplashAdConfigFactory
import app.ads2.SplashAdManager
import app.init.AppInstallTimeUtil
import app.init.ResizeCallbackHolder
import app.init.InitCompleteCallback
import app.adx.report.EventLogUtils

/**
 * The kind fixed at construction picks the branch, and target and result are cast to that branch's
 * types, so a mismatch throws ClassCastException. Any kind other than 0 or 1 takes the
 * InitActivity startup path.
 */
public class CallbackDispatcher public constructor(target: Any?, type: Int) : ResultCallback<Any?> {
    val kind: Int = type
    val target: Any? = target

    override fun callback(result: Any?) {
        when (kind) {
            0 -> CameraUploadAction.deliverUpload(target as CameraUploadAction, result as ImageUpload)
            1 -> {
                val activity: TranslateReadingActivity = target as TranslateReadingActivity
                val imgScale: IntArray = result as IntArray
                // Robust's PatchProxy hot-patch hook: when a patch reports the call as supported,
                // the patch has handled it and nothing below runs. The same check guards the other
                // steps below.
                if (PatchProxy.proxy(arrayOf(activity, imgScale), null, TranslateReadingActivity.changeQuickRedirect, true, 5593, arrayOf(TranslateReadingActivity::class.java, IntArray::class.java), Void.TYPE).isSupported) return
                // Only a first element of 0 acts, and then the second element is the scale. For
                // example, [0, 3] sets scale 3 and [1, 3] does nothing. When the first element is
                // 0, the array needs at least two entries.
                if (imgScale[0] == 0) {
                    // Without an image view there is nothing to scale or decorate, so the result
                    // is ignored.
                    if (activity.imageView == null) {
                        return
                    }
                    val imageDecorContainer = activity.imageDecorContainer
                    if (imageDecorContainer != null) {
                        imageDecorContainer.setImgScale(imgScale[1])
                        val bubblesContainer = activity.imageDecorContainer
                        // Only the TranslateReadBubble entries of bubbles are handed over; any
                        // other element type is dropped by filterIsInstance.
                        bubblesContainer?.setBubbles(activity.bubbles.filterIsInstance<TranslateReadBubble>())
                        // After each draw the bubbles follow the picture's matrix and bounds.
                        activity.imageView?.setOnDrawListener { imageView ->
                            activity.imageDecorContainer?.setMatrixAndBounds(imageView.imageMatrix, imageView.drawable?.bounds, imageView.width)
                        }
                    }
                }
            }
            else -> {
                // The result must be a Boolean or null. A null passes this cast but fails later at
                // the !! in invokeInitTask.
                invokeInitTask(target as InitActivity, result as Boolean?)
            }
        }
    
    }
    
    public companion object {
        
        private fun invokeInitTask(activity: InitActivity, enabled: Boolean?) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity, enabled), null, InitActivity.changeQuickRedirect, true, 20590, arrayOf<Class<*>>(InitActivity::class.java, Boolean::class.javaObjectType), Void.TYPE).isSupported) {
                return
            }
            // A null flag throws NullPointerException here, because the startup sequence needs a
            // definite clearTask value.
            initializeCallback(activity, enabled!!)
        }
        
        /**
         * First startup stage. Its order matters: the timestamp and A/B initialisation come before
         * the push handling, which may finish the activity and return before the splash stage is
         * reached.
         */
        private fun initializeCallback(activity: InitActivity, clearTask: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>((if (clearTask) 1 else 0).toByte()), activity, InitActivity.changeQuickRedirect, false, 20570, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) return
            
            // 记录启动时间
            activity.mLastInitTime = SystemClock.elapsedRealtime()
            
            AppInstallTimeUtil.getAppInstallTime()
    
            // The usage event goes out only when no patch takes this step and crash reporting
            // allows uploads; its ext1 carries the InitActivity class name.
            if (!PatchProxy.proxy(arrayOf<Any?>(), activity, InitActivity.changeQuickRedirect, false, 20589, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                if (CrashReportHelper.isUploadAllowed()) {
                    val dotEvent: CommonBaseEvent = AppDotEvent("BasePerf_UsageInit")
                    dotEvent.setExt1(InitActivity::class.java.name)
                    CrashReportHelper.sendEvent(dotEvent)
                }
            }
    
            //初始化A/B test相关工具类
            ABTestUtil.initABTest()
            //处理推送问题逻辑
            val intent: Intent? = activity.intent
            // Push handling runs only when the launching intent carries extras.
            val bundle: Bundle? = intent?.extras
            if (bundle != null) {
                val app = AppInitializer2.application
                // A supporting patch can supply the whole "push opened a page" decision as its
                // Boolean result.
                val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(app, bundle), null, PushClickHelper.changeQuickRedirect, true, 29160, arrayOf<Class<*>>(Context::class.java, Bundle::class.java), java.lang.Boolean.TYPE)
                var pushUrl: String? = null
                var result: Boolean
                if (proxyResult.isSupported) {
                    result = proxyResult.result as Boolean
                }
                else {
                    // The default of false means that a parse exception, an empty mid or an
                    // unknown type all continue normal startup.
                    result = false
                    try {
                        val pushType: Int
                        val url: String?
                        val mid: String?
                        val json: String? = bundle.getString("extra")
                        // Two formats are read. The first is a JSON string under "extra", whose
                        // getInt and getString throw when type or url is missing, ending in the
                        // catch. The second is plain string extras, where type is parsed with a
                        // default of 0.
                        if (!TextUtils.isEmpty(json)) {
                            val jsonObject: JSONObject = JSONObject(json)
                            pushType = jsonObject.getInt("type")
                            mid = jsonObject.optString("mid", "")
                            url = jsonObject.getString("url")
                        }
                        else {
                            val type: String? = bundle.getString("type")
                            // For example, a type of "2" gives 2, and a missing type gives 0,
                            // which matches neither branch below.
                            pushType = if (type != null) IntParser.parseInt(type, 0) else 0
                            mid = bundle.getString("mid")
                            url = bundle.getString("url")
                        }
                        // Without a mid, no page is opened and only an analytics event is logged.
                        if (TextUtils.isEmpty(mid)) {
                            Analytics.logEvent("UMENG_PUSH_MID_EMPTY")
                        }
                        else {
                            // Type 1 and type 2 use different PushClickHelper openers; any other
                            // type leaves result false.
                            if (pushType == 1) {
                                result = PushClickHelper.openFromPushOrWeb(app, url, mid)
                            }
                            else if (pushType == 2) {
                                result = PushClickHelper.openFromPush(app, url, mid)
                            }
                        }
                        PushClickHelper.LOGGER.info("push type=" + pushType + ", mid=" + mid + ", url=" + url)
                        // pushUrl is set only when parsing reached this point, so after an
                        // exception it stays null.
                        pushUrl = url
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
                // 若是从推送点击进来的，并且有跳转到指定页面个
                if (result) {
                    val intent2: Intent? = activity.intent
                    val url2: String? = intent2?.extras?.getString("url") ?: pushUrl
                    if (url2 != null && !url2.startsWith("app://parent/launch")) {
                        activity.finish()
                        return
                    }
                }
            }
            LiveState.initLiveAsync()
            // 重置启动性能打点状态
            PerfMonitor.initStartTime = 0L
            // Every launch metric flag is reset here, so each init run reports its own timings.
            PerfMonitor.initReported = false
            PerfMonitor.splashShowReported = false
            PerfMonitor.homeShowReported = false
            PerfMonitor.adShowReported = false
            PerfMonitor.adStartTime = 0L
            PerfMonitor.adClicked = false
            PerfMonitor.adSkipped = false
            // Only a true clearTask marks the run as not the first launch; false leaves the flag
            // as it was.
            if (clearTask) {
                PerfMonitor.isFirstLaunch = false
            }
            // Second stage, reached only when the push handling did not finish the activity.
            initializeCallback(activity)
        }
        
        private fun initializeCallback(activity: InitActivity) {
            if (activity.intent != null) {
                // The notification open is logged with the int type as a string, defaulting to
                // "0". A missing mid or source is logged as an empty string.
                if (activity.intent.hasExtra("INPUT_FROM_PUSH_TYPE")) {
                    val type: String = activity.intent.getIntExtra("INPUT_FROM_PUSH_TYPE", 0).toString()
                    val mid: String? = activity.intent.getStringExtra("INPUT_FROM_PUSH_MID")
                    val from: String? = activity.intent.getStringExtra("INPUT_FROM_PUSH_FROM")
                    EventLogUtils.logParams("OPEN_NOTIFICATION", "type", type, "mid", mid ?: "", "push_from", from ?: "")
                }
            }
            // A MAIN/LAUNCHER start that lands on top of an existing task is closed here instead
            // of running startup a second time.
            if (!activity.isTaskRoot) {
                if (activity.intent.hasCategory("android.intent.category.LAUNCHER") && activity.intent.action != null && activity.intent.action == "android.intent.action.MAIN") {
                    activity.finish()
                    return
                }
            }
            ActivityTracker.setCurrentActivity(activity)
    
            OverseasUtils.instance.checkIpStatus(activity)
            val canShowAd: Boolean = ABTestUtil.isCanShowAd()
            // The advertising path needs a non-VIP user and an A/B result that allows ads; every
            // other case takes the local splash branch.
            if (if (VipChecker.instance.isVip) false else canShowAd) {
                if (!PatchProxy.proxy(arrayOf<Any?>(), activity, InitActivity.changeQuickRedirect, false, 20571, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    activity.mLaunched = false
                    // The handler is created once, on the current thread's looper, and holds the
                    // activity only through a WeakReference. With no looper there is no handler,
                    // and the delayed message below is skipped.
                    if (activity.mHandler == null) {
                        val looper: Looper? = Looper.myLooper()
                        if (looper != null) {
                            activity.mHandler = InitActivityHandler(looper, WeakReference(activity))
                        }
                    }
                    // Message 0 is posted to InitActivityHandler 5000 ms later.
                    activity.mHandler?.sendEmptyMessageDelayed(0, 5000L)
                    // A lookup that throws is treated the same as a missing ad container.
                    val splashContainer: FrameLayout? = try { activity.findViewById<FrameLayout>(R.id.adx_splash_ad_container) } catch (ignored: Exception) { null }
                    if (splashContainer != null) {
                        // A supporting patch can supply the whole AdvertiseConfig instead of the
                        // builder below.
                        val configResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(activity), null, SplashAdConfigFactory.changeQuickRedirect, true, 27618, arrayOf<Class<*>>(Context::class.java), AdvertiseConfig::class.java)
                        val config: AdvertiseConfig
                        if (configResult.isSupported) {
                            config = configResult.result as AdvertiseConfig
                        } else {
                            // 获取屏幕信息和配置
                            val statusBarHeight: Int = StatusBarUtils.getStatusBarHeight(activity)
                            val displayMetrics: DisplayMetrics = DeviceUtils2.getDisplayMetrics(activity)
                            val widthDp: Int = DensityUtils.px2dp(activity, displayMetrics.widthPixels)
                            // The height includes the status bar, and the reserved bottom area is
                            // subtracted before it is stored. For example, a 360 x 744 dp screen
                            // with a 100 dp reserve gives maxShowCount 360 and intervalMillis 644.
                            val heightDp: Int = DensityUtils.px2dp(activity, displayMetrics.heightPixels + statusBarHeight)
                            val reserveDp: Int = DensityUtils.px2dp(activity, activity.getResources().getDimension(R.dimen.splash_ad_bottom_layout_extra_bottom_height))
                            // 构建开屏配置
                            var builder: AdvertiseConfig.Builder = AdvertiseConfig.Builder()
                            builder.maxShowCount = widthDp
                            builder.intervalMillis = heightDp - reserveDp
                            builder = builder.setLabel("kp")
                            builder.priority = 5000
                            builder = builder.setCallback("230")
                            config = builder.build()
                        }
                        
                        // 加载开屏广告
                        val lifecycleOwner: Lifecycle = activity.lifecycle
                        // The ad load is bound to the activity's lifecycle. Its two listeners are
                        // the InitActivity's own load and app-start listeners.
                        SplashAdManager.loadSplashAd(
                            activity,
                            lifecycleOwner,
                            splashContainer,
                            config,
                            InitActivity.AdLoadListener(activity),
                            InitActivity.AppStartListener(activity)
                        )
                    } else {
                        // Without the ad container, no ad is loaded and the splash is handed to
                        // tryFinishSplash.
                        activity.tryFinishSplash()
                    }
                    
                    // 拉ab下发
                    ABTestUtil.requestABTestInfo(InitCompleteCallback(activity))
                }
            }
            else {
                if (!PatchProxy.proxy(arrayOf<Any?>(), activity, InitActivity.changeQuickRedirect, false, 20573, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    activity.mLaunchEnable = AppConfigHelper.isHomeImpEntrancesShown()
                    val guidePreference: CommonPreference = CommonPreference.GUIDE_IS_SHOWED
                    // On the first run the guide flag is stored and launching is switched off. The
                    // same happens when user info still has to be set up.
                    if (!PreferenceHelper.getBoolean(guidePreference)) {
                        PreferenceHelper.putBoolean(guidePreference, true)
                        activity.mLaunchEnable = false
                    }
                    activity.mNeedUserInit = activity.needsUserInfoInit()
                    if (activity.mNeedUserInit) {
                        activity.mLaunchEnable = false
                    }
                    activity.isShowSplash = true
                    PerfMonitor.userRenderStart = SystemClock.elapsedRealtime()
                    val mainCallback: MultiActionCallback = MultiActionCallback(activity, 2)
                    ABTestUtil.requestABTestInfo(mainCallback)
                    // The local splash loads only while launching is enabled and no patch takes
                    // this step.
                    if (activity.mLaunchEnable && !PatchProxy.proxy(arrayOf<Any?>(), activity, InitActivity.changeQuickRedirect, false, 20577, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                        val splashContainer: ViewGroup? = try { activity.findViewById<ViewGroup>(R.id.splash_container) } catch (ignored: Exception) { null }
                        if (splashContainer != null) {
                            try {
                                // Any Throwable during load or show, or a missing container, gets
                                // the same fallback. The fallback clears the render start time,
                                // marks the load as failed, hides the splash and calls
                                // onSplashFinished.
                                activity.localSplash = SplashCallback()
                                activity.localSplash?.load(activity.mCallbackSplashAd, activity, splashContainer)
                                activity.localSplash?.isSlowLaunch = activity.isSlowLaunch
                                activity.localSplash?.setCallback(ResizeCallbackHolder())
                                activity.localSplash?.show()
                            }
                            catch (e : Throwable) {
                                PerfMonitor.userRenderStart = 0L
                                activity.mSplashLoadFailed = true
                                activity.isShowSplash = false
                                activity.onSplashFinished()
                            }
                        }
                        else {
                            PerfMonitor.userRenderStart = 0L
                            activity.mSplashLoadFailed = true
                            activity.isShowSplash = false
                            activity.onSplashFinished()
                        }
                    }
                }
            }
            // This event is logged whenever this stage does not return early at the
            // launcher-duplicate check.
            EventLogUtils.logParams("INIT_SPLASH_SHOW")
            return
            
        }
    }
}
