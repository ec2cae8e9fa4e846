/*
 * Once camera permission is granted, opens the QR capture screen from the listener's activity with
 * request code 200, so the result returns to that activity under 200.
 */
package com.dradenor.parent.activity.debug

import com.dradenor.ks.qrcode.activity.CaptureActivity
import com.yanzhenjie.permission.Action

internal class CameraGrantedAction(private val listener: DebugActivityUpdatePrefSummaryClosure8) : Action<List<String>> {
    override fun onAction(permissions: List<String>?) {
        listener.activity.startActivityForResult(CaptureActivity.createIntent(listener.activity), 200)
    }

}
