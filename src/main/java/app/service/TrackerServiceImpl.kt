/*
 * Implements TrackerHost by passing tracker calls to ZybTracker and DataPoolTracker, and measures
 * how long a fragment's page stays visible. Each method first offers its arguments to
 * PatchProxy.proxy with the static changeQuickRedirect, and returns (or returns the patch's
 * result) when isSupported. Two methods then check further hooks on ZybTracker, DataPoolTracker or
 * EventConfiguration. Page timing uses ZybTracker.pageShowTimes, a map keyed by page key: a
 * visible call stores the start time, and a later hidden call removes it and reports the elapsed
 * milliseconds to PageDurationLogger.
 */
package app.service

import android.app.Activity
import androidx.fragment.app.Fragment
import app.track.AdViewCallbacks
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.doraemon.tracker.ZybTracker
import com.dradenor.router.annotation.ServiceImpl
import com.dradenor.doraemon.common.data.ContextsDataPool
import com.dradenor.doraemon.tracker.config.EventConfiguration
import com.dradenor.doraemon.tracker.pool.DataPoolTracker
import app.nlog.TrackerHost
import app.pagetime.PageDurationLogger
import app.prefs.StringUtils

@ServiceImpl
class TrackerServiceImpl : TrackerHost {
    override fun addTrackerEvent(page: EventConfiguration?) {
        if (PatchProxy.proxy(arrayOf<Any?>(page), this, changeQuickRedirect, false, 9351, arrayOf<Class<*>>(EventConfiguration::class.java), Void.TYPE).isSupported) return
        // page!! throws NullPointerException for a null page once the hook has declined the call.
        ZybTracker.addTrackerEvent(page!!)
    }

    /**
     * Hooks run in order: this class, then ZybTracker, then DataPoolTracker. The DataPoolTracker
     * hook is reached only after the null activity and empty StepId checks pass.
     */
    override fun setContextsDataPool(activity: Activity?, StepId: String?) {
        val arrayOf = arrayOf<Any?>(activity, StepId)
        val clz = arrayOf<Class<*>>(Activity::class.java, String::class.java)
        val isAspect = PatchProxy.proxy(arrayOf, this, changeQuickRedirect, false, 9349, clz, Void.TYPE).isSupported
        if (isAspect) return
        if (PatchProxy.proxy(arrayOf<Any?>(activity, StepId), ZybTracker, ZybTracker.changeQuickRedirect, false, 13266, arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE).isSupported) return
        if (activity == null || StringUtils.isEmpty(StepId)) return
        val contexts = StepId!!
        if (PatchProxy.proxy(arrayOf<Any?>(activity, contexts), DataPoolTracker, DataPoolTracker.changeQuickRedirect, false, 13393, arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE).isSupported) return
        // getDataPage may return null, for example for an activity with no data page, and then
        // nothing is stored.
        DataPoolTracker.getDataPage(activity)?.contexts = ContextsDataPool(contexts)
    }

    /**
     * StepId true marks the page as shown and false as hidden; a hide with no earlier show reports
     * nothing.
     */
    fun addTrackerOnFragmentVisible(page: EventConfiguration?, StepId: Boolean) {
        val arrayOf =
            arrayOf<Any?>(page, StepId)
        val clz = arrayOf<Class<*>>(EventConfiguration::class.java, java.lang.Boolean.TYPE)
        val isAspect = PatchProxy.proxy(arrayOf, this, changeQuickRedirect, false, 9350, clz, Void.TYPE).isSupported
        if (isAspect) return
        // Read before the ZybTracker hook, so the map is fetched even when that hook then ends the
        // call.
        val pageShowTimes = ZybTracker.pageShowTimes
        if (PatchProxy.proxy(arrayOf<Any?>(page, StepId), ZybTracker, ZybTracker.changeQuickRedirect, false, 13267, arrayOf<Class<*>>(EventConfiguration::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) return
        if (page == null || ZybTracker.isNativeDisabled()) return
        val activity = page.getActivity()
        // The fragment comes from a patch when one supplies it, else from the event.
        val fragmentResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), page, EventConfiguration.changeQuickRedirect, false, 13301, arrayOf<Class<*>>(), Fragment::class.java)
        val fragment = if (fragmentResult.isSupported) fragmentResult.result as Fragment? else page.getFragment()
        if (activity == null || fragment == null) return
        // The key comes from the activity alone, so fragments of one activity share a single
        // start-time entry.
        val pageKey = ZybTracker.getPageKey(activity)
        if (StringUtils.isEmpty(pageKey)) return
        // On show remember the start time; on hide report how long the page stayed visible.
        if (StepId) {
            var params = AdViewCallbacks.fragmentEnterParams(fragment)
            // Parameters come from the fragment first and fall back to the activity's only when
            // the fragment gives none; the exit branch below does the same.
            if (params.isEmpty()) {
                params = AdViewCallbacks.activityEnterParams(activity)
            }
            // A second show with no hide in between overwrites the start time, so only the latest
            // show is measured.
            pageShowTimes[pageKey!!] = System.currentTimeMillis()
            PageDurationLogger.onPageStart(pageKey, *params)
            return
        }
        var params = AdViewCallbacks.fragmentExitParams(fragment)
        if (params.isEmpty()) {
            params = AdViewCallbacks.activityExitParams(activity)
        }
        // If the page was never marked as shown, or its hide was already reported, there is no
        // start time and no duration is reported.
        val shownAt = pageShowTimes.remove(pageKey!!) ?: return
        // A page shown at 10000 ms and hidden at 13500 ms reports a duration of 3500.
        PageDurationLogger.onPageEnd(pageKey, System.currentTimeMillis() - shownAt, *params)
    }

    override fun putGlobalDataMap(key: String, value: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 9348, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) return
        ZybTracker.putGlobalDataMap(key, value)
    }

    override fun getTestState(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9352, arrayOf<Class<*>>(), String::class.java)
        // A patch's result is cast straight to String; otherwise ZybTracker supplies the state.
        if (result.isSupported) return result.result as String
        return ZybTracker.getTestState()
    }

    companion object {
        /**
         * Static field, null at start, read by the first PatchProxy check of each method here.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
