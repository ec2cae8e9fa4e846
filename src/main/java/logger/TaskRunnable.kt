/*
 * Packs one of several unrelated deferred actions into a single Runnable, chosen by an integer
 * taskType and given an untyped target and argument that run() casts to the types that branch
 * expects. Callers must pair each type code with matching target and argument types, because a
 * mismatch fails with a ClassCastException only when run() executes. The branches cover delivering
 * a result, building a module catalog, requesting an OAID, passing on decoder counters, starting a
 * pager's auto-scroll, handing an OAID to a callback, laying out a scan animation and one-time
 * analytics setup.
 */
package logger

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import appinfo.AppContextHolder
import com.syronix.hybrid.cache.ExistingModuleCatalogGenerator
import com.syronix.router.FileProviderUtils
import com.brivolix.framework.view.touch.TouchImageView
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.dradenor.nlog.core.NLogCore
import com.dradenor.oaid.impl.OaidProviderImpl
import com.dradenor.oaid.impl.OaidProviderProxy
import com.dradenor.parent.widget.autoscrollviewpager.AutoScrollViewPager
import display.DisplayInfo
import flags.Flags
import handwriting.share.ScanViewHolder
import listeners.ListenerHub
import app.nlog.AppInfoProvider
import oaid.OaidProviderLoader
import app.prefs.StringUtils
import app.stats2.Analytics

/**
 * Both properties are typed Any? so one class can carry every task, and run() holds no other
 * state.
 */
class TaskRunnable(val taskType: Int, val target: Any?, val argument: Any?) :
    Runnable {

    /**
     * Builds a type-5 task with the context as target and the callback as argument, so run() takes
     * the OAID branch.
     */
    internal constructor(adConfig: app.deviceid.SdkConfig?, context: Context?, callback: app.deviceid.DidResultCallback?) :
        this(5, context, callback)

    override fun run() {
        when (taskType) {
            0 -> (target as Callback2).onResult(argument as Int)
            1 -> (target as ExistingModuleCatalogGenerator).build(argument as List<FileProviderUtils>)
            2 -> {
                val proxy = target as OaidProviderProxy
                val context = argument as Context
                // A new OaidProviderImpl is created on each run, sharing the proxy's executor, and
                // the proxy is passed along with the context.
                OaidProviderImpl(proxy.executor).requestOaid(context, proxy)
            }

            3 -> {
                val entry = target as ListenerHub.ListenerEntry
                val s = argument as DecoderCounters
                // Acquires and releases the counters' lock before notifying
                synchronized(s) {}
                // Read only; the value is not used
                val flagValue = Flags.value
                entry.listener.`this$0`.r.T(s)
            }
            4 -> AutoScrollViewPager.startAutoScrollImmediately(
                target as PagerAdapter,
                argument as AutoScrollViewPager
            )
            5 -> {
                val c = target as Context
                val callback = argument as app.deviceid.DidResultCallback
                // TextUtils.isEmpty treats null and an empty string alike, so either one sends the
                // request to the loader; a non-empty value is handed to the callback with no new
                // request.
                if (TextUtils.isEmpty(app.deviceid.SdkConfig.oaid)) {
                    OaidProviderLoader.get().requestOaid(c, app.deviceid.ListenerAdapter(callback))
                } else {
                    callback.deliver(app.deviceid.SdkConfig.oaid)
                }
            }
            6 -> {
                var holder = target as ScanViewHolder
                var touchImageView = argument as TouchImageView
                var scanView = holder?.scanView
                scanView?.visibility = View.VISIBLE
                scanView?.setMatrix(touchImageView!!.getCurMatrix())
                // The scan view's height becomes the image's current rect height plus its default
                // Y translation, each truncated to Int; a rect height of 400.7 and a translation
                // of 50.9 give 400 + 50 = 450.
                val distance = touchImageView!!.getCurrentRect().height().toInt()
                val lp: ViewGroup.LayoutParams? = scanView?.getLayoutParams()
                lp?.height =
                    distance + touchImageView!!.getDefaultTranslateY().toInt()
                scanView?.setLayoutParams(lp)
                scanView?.startAnim()
            }
            else -> {
                // Any taskType outside 0 to 6, negative values included, lands here and runs the
                // analytics setup.
                val c = target as Context
                val infoProvider = argument as AppInfoProvider
                // This guard stays false until NLogCore.init returns, so the setup completes at
                // most once.
                if (!Analytics.initialized) {
                    Analytics.appId = infoProvider.getAppId()
                    Analytics.ruleUrl = infoProvider.getRuleUrl()
                    Analytics.channel = AppContextHolder.getChannel()
                    Analytics.clientId = NLogCore.getClientId(c)
                    var cuid = infoProvider.getCuid()
                    // A null cuid from the provider falls back to the app holder's value, and if
                    // that is empty too a fixed constant is stored, so deviceCuid is never empty.
                    if (cuid == null) {
                        cuid = AppContextHolder.getCuid()
                    }
                    if (StringUtils.isEmpty(cuid)) {
                        cuid = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF|0"
                    }
                    Analytics.deviceCuid = cuid
                    // A scale of 0.0 or a width or height of -1 means DisplayInfo is not yet
                    // measured and triggers init(); each later check sees the values left by any
                    // earlier init.
                    if (DisplayInfo.scale == 0.0) {
                        DisplayInfo.init()
                    }
                    Analytics.screenScale = DisplayInfo.scale.toString()
                    try {
                        val sessionTimeout = 30
                        val sendMaxLength = 200
                        if (DisplayInfo.width == -1) {
                            DisplayInfo.init()
                        }
                        val screenWidth = DisplayInfo.width
                        if (DisplayInfo.height == -1) {
                            DisplayInfo.init()
                        }
                        val screenHeight = DisplayInfo.height
                        // Options are passed as alternating key and value arguments.
                        NLogCore.init(
                            c,
                            infoProvider,
                            "ruleUrl",
                            Analytics.ruleUrl,
                            "sessionTimeout",
                            sessionTimeout,
                            "sendMaxLength",
                            sendMaxLength,
                            "screenWidth",
                            screenWidth,
                            "screenHeight",
                            screenHeight
                        )
                        // This is reached only when init does not throw; on a throw the next run
                        // repeats the whole block and reassigns the Analytics fields already set.
                        Analytics.initialized = true
                    } catch (th: Throwable) {
                        // The error is reported and printed but not rethrown, so the thread
                        // running this task carries on.
                        ErrorReporter.report(th)
                        th.printStackTrace()
                    }
                }
            }
        }
    }
}
