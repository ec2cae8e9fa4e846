/*
 * Holds a platform PermissionRequest behind the app's WebPermissionRequest type, with its own
 * patch redirect slot.
 */
package app.webchrome

import com.meituan.robust.ChangeQuickRedirect
import com.syronix.common.web.WebPermissionRequest

class PermissionRequestWrapper(val permissionRequest: android.webkit.PermissionRequest) : WebPermissionRequest {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
