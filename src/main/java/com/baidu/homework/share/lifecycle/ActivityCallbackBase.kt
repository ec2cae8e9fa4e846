package com.baidu.homework.share.lifecycle

import android.app.Activity
import app.network.StoragePermissionListener

/**
 * Application-wide activity callbacks bound to one activity: only that activity's destruction is
 * handed on, to onBoundActivityDestroyed.
 */
abstract class ActivityCallbackBase(private val boundActivity: Activity) : StoragePermissionListener() {

    abstract fun onBoundActivityDestroyed(activity: Activity)

    override fun onActivityDestroyed(activity: Activity) {
        if (activity === boundActivity) {
            onBoundActivityDestroyed(activity)
        }
    }
}
