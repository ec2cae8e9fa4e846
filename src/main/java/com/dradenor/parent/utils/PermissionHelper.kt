package com.dradenor.parent.utils

import android.app.Activity
import com.dradenor.permission.PermissionRequester

/**
 * Asks the user for runtime permissions and answers the listener: positive with the granted
 * permissions, negative with the denied ones.
 */
object PermissionHelper {

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, listener: PermissionRequester.PermissionResultListener<String>) {
        PermissionRequester.requestPermissions(activity,
            { granted -> listener.positive(*granted.toTypedArray()) },
            { denied -> listener.negative(*denied.toTypedArray()) },
            *permissions)
    }
}
