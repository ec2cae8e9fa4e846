/*
 * Sends a launch dot with delay 500 for only the first activity created, and a report without
 * delay for every destroyed activity. A state listener registered at construction re-arms the
 * create report.
 */
package com.dradenor.doraemon.tracker.lifecycle

import android.app.Activity
import android.content.Context

import com.dradenor.base.ActivityStack
import com.dradenor.doraemon.tracker.dot.LaunchDot

class FirstActivityOnCreateReport(ctx: Context) : LUDotReporter {

    /**
     * Set by the first create and cleared by a state 6 change while in foreground, so the next
     * create is reported again.
     */
    private var appLaunched = false

    private val launchDot = LaunchDot(ctx)

    init {
        addLaunchCountObserver()
    }

    override fun onActivityCreate(activity: Activity) {
        if (appLaunched) {
            return
        }
        appLaunched = true
        launchDot.report(activity, 500)
    }

    override fun onActivityDestroy(activity: Activity) {
        launchDot.report(activity)
    }

    private fun addLaunchCountObserver() {
        ActivityStack.addStateListener(object : ActivityStack.StateListener {
            override fun onActivityStateChange(activity: Activity?, state: Int) {
                if (state == 6 && ActivityStack.isForeground()) {
                    appLaunched = false
                }
            }
        })
    }
}
