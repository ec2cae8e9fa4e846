/*
 * Lists two scan states, continue or finish, plus a static patch-redirect field.
 */
package com.dradenor.camera.scan

import com.meituan.robust.ChangeQuickRedirect

enum class CameraScanEnum {
    CAMERA_SCAN_CONTINUE,
    CAMERA_SCAN_FINISH;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
