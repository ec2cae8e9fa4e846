package com.dradenor.parent.whole.utils

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The camera activity of the running search session (single-question or whole-page mode): attached
 * when that camera resumes, detached when a camera that is not a search camera goes away. Held
 * weakly, so a finished activity is not kept alive.
 */
object CameraSessionManager {
    private var activityRef: WeakReference<Activity>? = null

    @JvmStatic
    fun attach(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    @JvmStatic
    fun detach() {
        activityRef = null
    }
}
