/*
 * Drives a feed ad for one slot. requestAd stores the slot id, Size and ViewBase tracker and then
 * calls loadAd. loadAd registers the controller in the shared adCache, reuses or creates an
 * AlraToFeedRequestManager, attaches a new FlowAdPresenter to its container and starts the load
 * with the chosen layout size. destroyAds undoes this: it drops the cache entry, clears the
 * container and destroys the current and pending presenters. destroyAds, loadAd and onAdEvent
 * first ask PatchProxy whether the call is redirected and return early when it is.
 */
package ad.loader

import android.app.Activity
import android.widget.FrameLayout
import com.baidu.mobads.sdk.api.RequestParameters
import com.alrato.baidu.AlraToBDManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import ad.flow.FlowAdPresenter
import dimenUtils.DensityUtils
import com.homework.alrato.util.AdLogger
import strings.StringUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class StreamAdController(private val activity: Activity?) {
    //根布局
    var container: FrameLayout? = null
    /**
     * Empty until requestAd sets it; loadAd uses it as the adCache key and as the title of a newly
     * created manager.
     */
    private var slotId: String = ""
    /**
     * When null, loadAd falls back to a height of 96 and a width equal to the screen width
     * converted by DensityUtils.px2dp.
     */
    private var adConfig: Size? = null
    var adView: AlraToFeedRequestManager? = null
        private set
    /**
     * Handed to the manager as its listener on every loadAd.
     */
    private var listener: ViewBase? = null

    /**
     * 释放广告资源
     */
    fun destroyAds() {
        // When PatchProxy reports this call as supported, the rest of the body is skipped.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 27786, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // There is nothing to release before the first loadAd has created a manager.
        val manager: AlraToFeedRequestManager = adView ?: return
        val pendingViews: MutableList<FlowAdPresenter?> = manager.pendingViews
        if (PatchProxy.proxy(arrayOfNulls(0), manager, BaseBar.changeQuickRedirect, false, 27769, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        try {
            // If the redirected lookup returns a map, the entry is removed from that map;
            // otherwise it is removed from adCache. In both cases the key is the manager's title.
            val cacheResult = PatchProxy.proxy(arrayOfNulls(0), cacheHolder, CacheHolder.changeQuickRedirect, false, 27788, arrayOfNulls<Class<*>>(0), Map::class.java)
            @Suppress("UNCHECKED_CAST")
            (if (cacheResult.isSupported) cacheResult.result as MutableMap<Any?, Any?> else adCache).remove(manager.title)
            manager.container?.removeAllViews()
            manager.adView?.destroy()
            // Presenters from earlier loads stay in pendingViews after later loads replace adView,
            // so each of them is destroyed here before the list is emptied.
            val size = pendingViews.size
            var i = 0
            while (i < size) {
                pendingViews[i]?.destroy()
                i++
            }
            pendingViews.clear()
        } catch (e: Exception) {
            // Any exception ends the teardown at that step and is only printed, so the steps after
            // it in the try block do not run.
            e.printStackTrace()
        }
    }

    /**
     * Keeps the slot, size and tracker of this request, then loads it; a later loadAd (e.g. on
     * resume) requests the same slot again.
     */
    fun requestAd(slotId: String, adConfig: Size?, listener: ViewBase?) {
        val current: AlraToFeedRequestManager? = adView
        // A manager bound to a different title is torn down and dropped, so loadAd builds a new
        // one; for the same slot the existing manager is reused.
        if (current != null && current.title != slotId) {
            destroyAds()
            adView = null
        }
        this.slotId = slotId
        this.adConfig = adConfig
        this.listener = listener
        loadAd()
    }

    fun loadAd() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 27784, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        AdLogger.info("StreamAd_Express_" + StringUtils.concat("开始请求,广告位--- ", slotId))
        val activity = activity
        // No request is made once the activity is gone or finishing.
        if (activity == null || activity.isFinishing) {
            return
        }
        if (PatchProxy.proxy(arrayOf<Any>(slotId), this, changeQuickRedirect, false, 27785, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The slot's entry lets an ad-free change reach this controller (AlraToFeedCallback), and
        // destroyAds removes it again.
        adCache[slotId] = WeakReference(this)
        // The manager is created only once and then reused, keeping its container and
        // pendingViews; a container assigned to this controller later does not reach an existing
        // manager.
        if (adView == null) {
            adView = AlraToFeedRequestManager(activity, container, slotId)
        }
        val requestManager: AlraToFeedRequestManager = adView ?: return
        val config: Size? = adConfig
        // A new ListenerWrapper is built for each load and replaces the manager's helper.
        val adFeedListener = ListenerWrapper(this@StreamAdController)
        val tracker: ViewBase? = listener
        if (PatchProxy.proxy(arrayOf<Any?>(config, 1, adFeedListener, tracker), requestManager, BaseBar.changeQuickRedirect, false, 27762, arrayOf<Class<*>?>(Size::class.java, Int::class.javaPrimitiveType, ListenerWrapper::class.java,
                        ViewBase::class.java), Void.TYPE).isSupported) {
            return
        }
        requestManager.size = config
        requestManager.helper = adFeedListener
        requestManager.listener = tracker
        val adActivity: Activity? = requestManager.activity
        if (PatchProxy.proxy(arrayOfNulls(0), requestManager, BaseBar.changeQuickRedirect, false, 27763, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported
                || adActivity == null || adActivity.isFinishing) {
            return
        }
        if (requestManager.container == null) {
            requestManager.container = FrameLayout(adActivity)
        }
        // Each load creates a new presenter, which becomes adView and is also appended to
        // pendingViews so that destroyAds can release it later.
        val presenter = FlowAdPresenter(adActivity, AlraToFeedCallback(requestManager))
        requestManager.adView = presenter
        requestManager.pendingViews.add(presenter)
        val flowAd: FlowAdPresenter? = requestManager.adView
        if (flowAd != null) {
            val adContainer: FrameLayout? = requestManager.container
            if (!PatchProxy.proxy(arrayOf<Any?>(adContainer), flowAd, FlowAdPresenter.changeQuickRedirect, false, 3450, arrayOf<Class<*>>(FrameLayout::class.java), Void.TYPE).isSupported) {
                flowAd.container = adContainer
            }
        }
        // This assigns a static field on AlraToBDManager. It therefore affects every Baidu request
        // made after it, not only this slot.
        AlraToBDManager.a = RequestParameters.Builder().downloadAppConfirmPolicy(1).build()
        val size: Size? = requestManager.size
        if (size != null) {
            requestManager.adView?.setLayoutHeight(size.height)
            requestManager.adView?.setLayoutWidth(size.width)
        } else {
            requestManager.adView?.setLayoutHeight(96)
            requestManager.adView?.setLayoutWidth(DensityUtils.px2dp(adActivity, DensityUtils.getDisplayMetrics(adActivity).widthPixels))
        }
        // The load is started with the manager's title rather than the controller's current
        // slotId.
        requestManager.adView?.loadAd(requestManager.title)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        val cacheHolder: StreamAdController.CacheHolder = StreamAdController.CacheHolder()
        @JvmField
        val adCache = ConcurrentHashMap<Any?, WeakReference<StreamAdController>>()

        @JvmStatic
        fun onAdEvent(controller: StreamAdController?, bus: BaseBar?) {
            if (PatchProxy.proxy(arrayOf<Any?>(controller, bus), null, changeQuickRedirect, true, 27787, arrayOf<Class<*>>(StreamAdController::class.java, BaseBar::class.java), Void.TYPE).isSupported) {
                return
            }
        }
    }

    class CacheHolder {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
