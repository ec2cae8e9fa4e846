/*
 * Shows a toast asking for camera permission when the camera permission request is denied.
 */
package com.dradenor.parent.activity.debug

import com.yanzhenjie.permission.Action
import com.dradenor.parent.utils.ToastUtil

internal object CameraDeniedAction : Action<List<String>> {
    override fun onAction(permissions: List<String>?) {
        ToastUtil.showToast("请打开相机权限")
    }
}
