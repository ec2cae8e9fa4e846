/*
 * Once camera permission is granted, opens QR capture from the listener's activity with request
 * code 201, apart from the 200 used by CameraGrantedAction, so the two results can be told apart.
 */
package com.dradenor.parent.activity.debug

import com.dradenor.ks.qrcode.activity.CaptureActivity
import com.yanzhenjie.permission.Action

internal class RouterGrantedAction(private val listener: DebugActivityUpdatePrefSummaryClosure9) : Action<List<String>> {
    override fun onAction(permissions: List<String>?) {
        //进入二维码页面
        listener.activity.startActivityForResult(CaptureActivity.createIntent(listener.activity), 201)
    }
}
