package com.dradenor.parent.utils

import android.app.Activity
import com.dradenor.permission.PermissionRequester

/**
 * The answer to the permission rationale dialog's request: either way the permanently denied
 * permissions are marked first, then the callback gets whether the request was granted.
 */
class PermissionRequestListener(private val permissions: Array<String>, private val activity: Activity,
                                private val callback: (Boolean) -> Unit) : PermissionRequester.PermissionResultListener<String> {

    override fun positive(vararg args: String) {
        PermissionDialogHelper.markAlwaysDeniedPermissions(activity, permissions)
        callback.invoke(true)
    }

    override fun negative(vararg args: String) {
        PermissionDialogHelper.markAlwaysDeniedPermissions(activity, permissions)
        callback.invoke(false)
    }
}
