/*
 * Follows activity lifecycle events to signal app start and end and to report automatic resume and
 * pause tracking to NLog. A shared list of live activities decides the session bounds: the first
 * creation calls onAppStart and the last destruction calls onAppEnd. Resumes and pauses are
 * reported only while enableAutoTracker is true, and resumes of classes in ignorePages are
 * skipped.
 */
package com.dradenor.new_.core

import com.dradenor.nlog.core.NLog
import android.app.Activity
import android.app.Application
import android.os.Bundle

class NLogActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks{
	companion object {
		private const val LOG_TAG = "AutoTrackerCallback"
        /**
         * Shared by every instance; holds activities that have been created and not yet destroyed.
         */
        var mActivityList= mutableListOf<Activity>()
	}

    var ignorePages= mutableListOf<Class<*>>()
    var enableAutoTracker=true

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // An empty list means no live activity, so this creation starts the app session.
        if (mActivityList.isEmpty()) {
            NLog.onAppStart()
        }
        mActivityList.add(activity)
    }

    override fun onActivityStarted(activity: Activity?) {

    }

    override fun onActivityResumed(activity: Activity) {
        if (enableAutoTracker) {
            val activityClassNam = activity.javaClass.name
            if (checkIsIgnorePage(activityClassNam)) {
                return
            }
            NLog.onAutoResume(activity, activity.javaClass.name)

            NLog.l.b(LOG_TAG,"auto tracker: " + "onActivityResumed of Activity(" + activity.javaClass.name + ") has invoked")
        }
    }

    /**
     * Matches by fully qualified class name, so a subclass of a listed activity is not ignored.
     */
    private fun checkIsIgnorePage(activityClassName:String): Boolean {
        for (c in ignorePages) {
            if (c.name == activityClassName) {
                return true
            }
        }
        return false
    }

    /**
     * Pauses are reported even for ignored pages, unlike resumes.
     */
    override fun onActivityPaused(activity: Activity) {
        if (enableAutoTracker) {
            NLog.onAutoPause(activity, activity.javaClass.name)
            NLog.l.b(LOG_TAG,"auto tracker: " + "onActivityPaused of Activity(" + activity.javaClass.name + ") has invoked")
        }
    }

    override fun onActivityStopped(activity: Activity?) {

    }

    override fun onActivitySaveInstanceState(activity: Activity?, bundle: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity?) {
        mActivityList.remove(activity)
        if (mActivityList.isEmpty()) {
            NLog.onAppEnd()
        }
    }

	fun addIgnorePages(vararg ignorePages: Class<*>) {
        for (c in ignorePages) {
            this.ignorePages.add(c)
        }
    }

	fun removeIgorePage(c: Class<*>?) {
        if (c != null) {
            ignorePages.remove(c)
        }
    }
}
