/*
 * Callbacks a launch reporter receives when an activity is created or destroyed.
 */
package com.dradenor.doraemon.tracker.lifecycle

import android.app.Activity

interface LUDotReporter {

    fun onActivityCreate(activity: Activity)

    fun onActivityDestroy(activity: Activity)
}
