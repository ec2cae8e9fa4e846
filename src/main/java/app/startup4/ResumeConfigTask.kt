/*
 * Startup task that sets up the splash ad manager. It registers a FastSplashAd slot, initializes
 * the manager with the application and an app-name provider, and then assigns an AdConfig.
 * getResumeConfig builds that config from the screen size in dp, a margin taken from a dimension
 * resource, and an interval from FlushIntervalConfigProvider. AppNameProvider answers the
 * manager's app-name query from string resources.
 */
package app.startup4

import android.util.DisplayMetrics
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.init.InitActivity
import com.dradenor.parent.base.AppInitializer2
import ad.splash3.FastSplashAd
import adconfig.FlushIntervalConfigProvider
import app.ads2.AdConfig
import app.ads2.AdTag
import app.ads2.SplashAdManager
import app.prefs.DeviceUtils2
import app.prefs.StatusBarUtils
import startup.StartupTask
import util.DensityUtils

class ResumeConfigTask(name: String) : StartupTask(name) {

    override fun run() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                28433,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The slot is registered before init, and config is assigned only after init has received
        // the application and the name provider.
        val fastSplashAd = FastSplashAd()
        SplashAdManager.registerSlot(fastSplashAd)
        val application = AppInitializer2.getApplication()
        SplashAdManager.init(application, AppNameProvider())
        SplashAdManager.config = getResumeConfig()
    }

    private fun getResumeConfig(): AdConfig {
        val result = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            28434,
            arrayOf(),
            AdConfig::class.java
        )
        if (result.isSupported) {
            return result.result as AdConfig
        }
        val context = AppInitializer2.getApplication()
        //尺寸配置
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
        val dm: DisplayMetrics = DeviceUtils2.getDisplayMetrics(context)
        val width = dm.widthPixels
        // The status bar height is added to heightPixels so the measured height also covers the
        // status bar area.
        val realHeight = dm.heightPixels + statusBarHeight
        val widthDp = DensityUtils.px2dp(context, width.toFloat()).toInt()
        val heightDp = DensityUtils.px2dp(context, realHeight.toFloat()).toInt()
        val marginDp = DensityUtils.px2dp(context, context.resources.getDimension(R.dimen.mz_dp_60))
            .toInt()
        val alraToInfo = FlushIntervalConfigProvider.getFlushIntervalConfig()
        val updateTime = alraToInfo?.intervalTime ?: 0
        // A missing config or an interval of 0 falls back to 1,800,000 ms, which is 30 minutes.
        // Otherwise intervalTime is read as seconds, so 60 becomes 60,000 ms. Negative values pass
        // through scaled.
        val intervalMs = if (updateTime == 0) 1800000L else updateTime * 1000L
        val config = AdConfig.Builder()
            .setIntervalMs(intervalMs)
            .setIconResId(R.drawable.mz_ad_suspension_normal)
            .setWidthDp(widthDp)
            .setHeightDp(heightDp - marginDp)
            .setMarginDp(marginDp)
            .setExcludedActivities(
                listOf(
                    InitActivity::class.java
                )
            )
            .setModuleName("kp")
            .setAdTimeoutMs(5000)
            .setPlaceholder("231")
            .build()
        return config
    }

    /**
     * Answers the ad manager's app-name query with the app_name string, read from the application
     * on each call unless a patch supplies the name.
     */
    class AppNameProvider : AdTag {
        override fun getAppName(): String {
            val result = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                28435,
                arrayOf(),
                String::class.java
            )
            if (result.isSupported) {
                return result.result as String
            }
            return AppInitializer2.getApplication().getString(R.string.app_name)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
