/*
 * Process-wide registry of splash ad slots. registerSlot collects the slots. init stores the app
 * callback, hooks SplashAdTracker into the activity lifecycle callbacks and initialises every slot
 * registered so far. loadSplashAd picks the slots that the given AdvertiseConfig enables, sorts
 * them and asks the first one to show, handing it an AdLoader that holds the same sorted list and
 * an AtomicInteger position starting at 0. Each public entry point first lets PatchProxy answer
 * the call, and when it reports the call as supported the body is skipped.
 */
package app.ads2

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.ads.advertise.AdvertiseConfig
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import app.startup4.ResumeConfigTask.AppNameProvider

object SplashAdManager {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Copy-on-write list: forEach in init and getControllerList walks a snapshot, so a slot
     * registered during iteration is not visited.
     */
    @JvmField
    val controllers = CopyOnWriteArrayList<AdSlot2>()
    @JvmField
    var config: AdConfig = AdConfig.Builder().build()
    @JvmField
    var initCallback: AppNameProvider? = null

    /** Adds a splash slot once; init and loadSplashAd use the slots registered before them. */
    @JvmStatic
    fun registerSlot(slot: AdSlot2) {
        // addIfAbsent compares with equals, so a slot already present leaves the list unchanged.
        controllers.addIfAbsent(slot)
    }

    @JvmStatic
    @Synchronized
    fun init(application: Application, initCallback: AppNameProvider) {
        if (PatchProxy.proxy(arrayOf<Any?>(application, initCallback), null, changeQuickRedirect, true, 27697, arrayOf<Class<*>>(Application::class.java, AppNameProvider::class.java), Void.TYPE).isSupported) {
            return
        }
        this.initCallback = initCallback
        application.registerActivityLifecycleCallbacks(SplashAdTracker())
        AdLogger.log("registerActivityLifecycleCallbacks")
        controllers.forEach {
            it.init(application)
        }
    }

    @JvmStatic
    fun loadSplashAd(
        activity: Activity,
        lifecycle: Lifecycle,
        container: FrameLayout,
        advertiseConfig: AdvertiseConfig,
        loadCallback: DefaultAdLoadCallback,
        adEventListener: DefaultAdListener
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, lifecycle, container, advertiseConfig, loadCallback, adEventListener), null, changeQuickRedirect, true, 27700, arrayOf<Class<*>>(Activity::class.java, Lifecycle::class.java, ViewGroup::class.java, AdvertiseConfig::class.java, AdLoadCallback::class.java, AdEventListener::class.java), Void.TYPE).isSupported) {
            return
        }
        var controllerList = getControllerList(advertiseConfig)
        if (controllerList.isEmpty()) {
            // With no eligible slot, the caller hears onAllLoaded at once and nothing is shown.
            loadCallback.onAllLoaded()
            AdLogger.log("loadSplashAd noController")
            return
        }
        val index = AtomicInteger(0)
        val adLoader = AdLoader(
            index,
            controllerList,
            activity,
            lifecycle,
            container,
            advertiseConfig,
            loadCallback,
            adEventListener
        )
        // The list is non-empty here, so slot 0 is shown. The isLast flag is true only for a
        // one-slot list (size 1 gives 0 == 0); with three slots it is false.
        controllerList.getOrNull(index.get())?.show(
            activity,
            lifecycle,
            container,
            index.get() == controllerList.size - 1,
            adLoader,
            advertiseConfig,
            loadCallback,
            adEventListener
        )
    }

    private fun getControllerList(advertiseConfig: AdvertiseConfig): List<AdSlot2> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(advertiseConfig), this, changeQuickRedirect, false, 27706, arrayOf(AdvertiseConfig::class.java), List::class.java)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as List<AdSlot2>
        }
        val list = mutableListOf<AdSlot2>()
        if (controllers.isEmpty()) return list
        // A config without callback yields no slots, the same as an empty registry.
        val multiSplashConfig = advertiseConfig.callback ?: return list
        controllers.forEach { controller ->
            when (controller.adConfig) {
                // Only FAST_TYPE slots pass, and only when the third flag is set and first is
                // non-empty; each accepted slot takes second as its sortOrder before the sort.
                AdHolder.FAST_TYPE -> {
                    if (multiSplashConfig.third && multiSplashConfig.first.isNotEmpty()) {
                        controller.sortOrder = multiSplashConfig.second
                        list.add(controller)
                    }
                }
            }
        }
        // Sorts by the natural ordering of AdSlot2, after every sortOrder was assigned above.
        list.sort()
        return list
    }

    /**
     * The activity is not used; only the event text is logged.
     */
    fun logEvent(activity: Activity, event: String) {
        if (PatchProxy.proxy(arrayOf(activity, event), this, changeQuickRedirect, false, 27708, arrayOf(Activity::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        AdLogger.log(event)
    }
}
