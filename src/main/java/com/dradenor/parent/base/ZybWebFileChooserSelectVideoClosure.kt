/*
 * Runs with the outcome of a camera permission check made for a web page's file chooser when the
 * page asks for a video. If permission is granted, it opens the system camera in video mode and
 * waits for the result under HybridWebView.REQUEST_CODE_OPENFILECHOOSER, so the activity's result
 * handling must pass that request code back to the web view. If permission is denied, it first
 * ends the chooser on webView and then explains the denial to the user.
 */
package com.dradenor.parent.base

import android.app.Activity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.PreferenceHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.design.dialog.DialogUtil
import com.dradenor.parent.R
import com.dradenor.parent.permission.PermissionPreference
import com.dradenor.parent.utils.GovRuleDialogUtil
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.utils.photo.SystemCameraActivity

class ZybWebFileChooserSelectVideoClosure internal constructor(private val activity: Activity, private val webView: HybridWebView) : (Boolean) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(granted: Boolean) {

        // When a Robust patch is installed for this method, PatchProxy runs the patch and the
        // original body is skipped; the Boolean is passed to it as a byte, 1 or 0.
        if(PatchProxy.proxy(arrayOf<Any>(if (granted) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 27302, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }

        if (granted) {
            activity.startActivityForResult(SystemCameraActivity.createVideoIntent(activity, BitmapUtil.PhotoSource.WEBVIEW), HybridWebView.REQUEST_CODE_OPENFILECHOOSER)
        } else {
            // This runs before any dialog or toast, so the page's chooser is settled even if the
            // user never reads the message.
            ZybWebFileChooser.callbackNone(webView)
            // The stored always-deny flag decides the message: a dialog from GovRuleDialogUtil
            // when the flag is set, otherwise a short toast.
            if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY)) {
                GovRuleDialogUtil.permissionAlwaysDenyDialog(activity, 2, 6)
            } else {
                DialogUtil.showToast(activity.resources.getString(R.string.permission_camera))
            }
        }
    }
}
