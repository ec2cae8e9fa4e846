/*
 * Keeps, for each live Activity, a set of ActivityListener objects and a RandomCache, and clears
 * both when ActivityDestroyListener sees that Activity destroyed. One tracker is reached through
 * getInstance, which returns the instance in SingletonHolder. Each method first offers the call to
 * a patch in changeQuickRedirect and runs its own body only when no patch handles it.
 */
package lifecycle

import android.app.Activity
import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ActivityTracker {

    /**
     * The JVM initializes this holder on first access, so the tracker is created only when
     * getInstance first reaches it.
     */
    private object SingletonHolder {
        val instance = ActivityTracker()
    }

    val logger = Logger2()

    fun isMainThread(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10953, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // myLooper is null on a thread without a Looper, so such a thread does not count as main.
        return Looper.getMainLooper() == Looper.myLooper()
    }

    /**
     * Built once on first use by the lazy delegate; entries keyed by an Activity stay until remove
     * drops them.
     */
    private val listenerSetsLazy by lazy {
        mutableMapOf<Activity, HashSet<ActivityListener>>()
    }

    @Suppress("UNCHECKED_CAST")
    fun getListenerSets(): MutableMap<Activity, HashSet<ActivityListener>> {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10944, arrayOf<Class<*>>(), Map::class.java)
        if (result.isSupported) {
            return result.result as MutableMap<Activity, HashSet<ActivityListener>>
        }
        return listenerSetsLazy
    }

    private val activityStatesLazy by lazy {
        mutableMapOf<Activity, RandomCache>()
    }

    @Suppress("UNCHECKED_CAST")
    fun getActivityStates(): MutableMap<Activity, RandomCache> {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10943, arrayOf<Class<*>>(), Map::class.java)
        if (result.isSupported) {
            return result.result as MutableMap<Activity, RandomCache>
        }
        return activityStatesLazy
    }

    @Volatile
    var registered = false;

    class ActivityDestroyListener(val tracker: ActivityTracker) : ActivityLifecycleAdapter() {

        override fun onActivityDestroyed(activity: Activity?) {
            val result = PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 10963, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
            // A null activity is ignored. The state is removed first, then the listeners. Off the
            // main thread, remove only logs, so the listener set stays while the state is already
            // gone.
            if (!result.isSupported && activity != null) {
                tracker.removeState(activity)
                tracker.remove(activity)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Unlike remove, this has no main-thread check.
     */
    internal fun removeState(activity: Activity) {
        val result = PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 10957, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
        if (!result.isSupported) {
            getActivityStates().remove(activity)
        }
    }

    fun remove(activity: Activity) {
        val result = PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 10948, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
        if (!result.isSupported) {
            if (!isMainThread()) {
                logger.log("remove method must run in MainThread")
                return
            }
            getListenerSets().remove(activity)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun getInstance(): ActivityTracker {
            // Two patch checks run in turn, first as a static call with no target, then on the
            // companion object. The holder's instance is returned only if neither handles the
            // call.
            val result = PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 10961, arrayOf<Class<*>>(), ActivityTracker::class.java)
            if (result.isSupported) {
                return result.result as ActivityTracker
            }
            val result1 = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10962, arrayOf<Class<*>>(), ActivityTracker::class.java)
            if (result1.isSupported) {
                return result1.result as ActivityTracker
            }
            return SingletonHolder.instance
        }
    }

}
