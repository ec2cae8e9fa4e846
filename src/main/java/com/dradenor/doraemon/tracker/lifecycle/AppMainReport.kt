/*
 * Sends launch dots for activities whose class carries the LaunchPage annotation: on create with
 * the annotation's delay, on destroy without one. Construction also scans activities already
 * running, so a launch page created earlier still gets a report.
 */
package com.dradenor.doraemon.tracker.lifecycle

import android.app.Activity
import android.content.Context

import com.dradenor.base.ActivityStack
import com.dradenor.base.a.LaunchPage
import com.dradenor.doraemon.tracker.dot.LaunchDot

class AppMainReport(ctx: Context) : LUDotReporter {

    private val launchDot = LaunchDot(ctx)

    init {
        triggerIfMainPageCreated()
    }

    private fun triggerIfMainPageCreated() {
        val activities = ActivityStack.runningActivities()
        val launchPage = activities.firstOrNull { it.javaClass.getAnnotation(LaunchPage::class.java) != null }
        if (launchPage != null) {
            val state = ActivityStack.stateOf(launchPage)
            // Only the first annotated running activity is checked; if ActivityStack gives it
            // state 6 it gets no catch-up report, otherwise it is reported with delay 0.
            if (state == 6) {
                return
            }
            launchDot.report(launchPage, 0)
        }
    }

    override fun onActivityCreate(activity: Activity) {
        val launchPage = activity.javaClass.getAnnotation(LaunchPage::class.java)
        if (launchPage != null) {
            launchDot.report(activity, launchPage.delay)
        }
    }

    override fun onActivityDestroy(activity: Activity) {
        val launchPage = activity.javaClass.getAnnotation(LaunchPage::class.java)
        if (launchPage != null) {
            launchDot.report(activity)
        }
    }
}
