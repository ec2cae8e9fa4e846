/*
 * Adapts a permission request result to a Boolean callback: on either outcome it first passes the
 * requested permissions and the activity to GovRuleDialogUtil.setPermissionType, then calls the
 * optional callback with false for negative or true for positive.
 */
package com.dradenor.parent.utils

import android.app.Activity
import com.dradenor.permission.PermissionRequester
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GovRuleDialogUtilRequirePermissionClosure internal constructor(private val permissions: Array<String>, private val activity: Activity, private val callback: ((Boolean) -> Unit)?) : PermissionRequester.PermissionResultListener<String> {

    override fun negative(vararg args: String) {
        // When a patch registered through PatchProxy handles the call, the method returns at once
        // and neither the permission type nor the callback is touched.
        if (PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 28949, arrayOf<Class<*>>(Array<String>::class.java), Void.TYPE).isSupported) {
            return
        }
        GovRuleDialogUtil.setPermissionType(permissions, activity)
        callback?.invoke(false)
    }

    override fun positive(vararg args: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 28950, arrayOf<Class<*>>(Array<String>::class.java), Void.TYPE).isSupported) {
            return
        }
        GovRuleDialogUtil.setPermissionType(permissions, activity)
        callback?.invoke(true)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
