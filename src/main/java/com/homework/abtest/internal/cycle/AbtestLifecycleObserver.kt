/*
 * Turns the Application's activity lifecycle callbacks into app-wide foreground and background
 * events for an OnAppStateChangedListener. register() attaches the callbacks object to the
 * Application and unregister() detaches it, and nothing is counted in between those calls. One
 * AtomicInteger counts activity creations to set the root flag. The other tracks started minus
 * stopped activities, and its crossings of zero fire onForeground and onBackground with the
 * current root flag.
 */
package com.homework.abtest.internal.cycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.atomic.AtomicInteger

/**
 * app生命周期观察
 */
class AbtestLifecycleObserver(val application: Application) {
    companion object {
        /**
         * Shared by every instance and passed to each PatchProxy.proxy call; when that call
         * reports isSupported, the method returns without running its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val foregroundActivities: AtomicInteger = AtomicInteger(0)
    /**
     * Counts onActivityCreated calls and is never decremented here, so it holds the total number
     * of creations seen since register().
     */
    private val applicationRoot: AtomicInteger = AtomicInteger(0)
    private var onAppStateChangedListener: OnAppStateChangedListener? = null
    private var isApplicationRoot = false
    private var isForeground = false
    /**
     * Replaces any earlier listener; with none set, the counters still move but the events are
     * dropped.
     */
    fun setOnAppStateChangedListener(l: OnAppStateChangedListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(l), this, changeQuickRedirect, false, 2430, arrayOf<Class<*>>(OnAppStateChangedListener::class.java), Void.TYPE).isSupported) {
            return
        }
        onAppStateChangedListener = l
    }

    fun register() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2431, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    fun unregister() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2432, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        application.unregisterActivityLifecycleCallbacks(callbacks)
    }

    val callbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity, savedInstanceState), this, changeQuickRedirect, false, 2435, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) {
                return
            }
            // getAndIncrement returns the old value, so only the first creation (0) sets true; the
            // second reads 1 and sets false, and the flag stays false because the counter never
            // falls.
            isApplicationRoot = applicationRoot.getAndIncrement() == 0
        }

        override fun onActivityStarted(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 2433, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
            // Example: A starts (0 to 1, onForeground), B starts (1 to 2, nothing), A stops (2 to
            // 1), B stops (1 to 0, onBackground).
            if (foregroundActivities.getAndIncrement() == 0) {
                isForeground = true
                onAppStateChangedListener?.onForeground(isApplicationRoot)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 2436, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 2437, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 2434, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
            // decrementAndGet returns the new value, so background is reported exactly when the
            // last started activity stops.
            if (foregroundActivities.decrementAndGet() == 0) {
                isForeground = false
                onAppStateChangedListener?.onBackground(isApplicationRoot)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity, outState), this, changeQuickRedirect, false, 2438, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 2439, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            }
        }

    }
}
