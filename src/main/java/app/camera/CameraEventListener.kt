/*
 * Reacts to camera callbacks on behalf of a controller's activity. On a successful open it records
 * the open time, warns when autofocus is unsupported, logs the preview state and reapplies the
 * flash mode. On a failed open it either switches to the system camera activity or records a
 * permission denial. Every callback first asks PatchProxy whether a patch handles it and returns
 * early if so. The event, error and message callbacks do nothing beyond that check.
 */
package app.camera

import app.AppContextHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.camel.ZybCameraView
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.camera.activity.SystemCameraSDKActivity
import com.dradenor.camera.statics.CameraStatistics
import app.dialog.ToastUtil
import media.Logger2
import permission.PermissionChecker

class CameraEventListener(val controller: CameraController) : ZybCameraView.OnCameraListener {

    override fun onCameraEvent(i: Int, i2: Int, str: String) {
        if (PatchProxy.proxy(arrayOf<Any>(i, i2, str), this, changeQuickRedirect, false, 11720,
                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun onCameraOpen(mApiVersion: Int, extra: String, success: Boolean) {
        // Set true only when the activity's controller reports no autofocus support, and that
        // alone triggers the focus warning below.
        var z = false
        if (PatchProxy.proxy(arrayOf<Any>(mApiVersion, success, extra), this, changeQuickRedirect, false, 11719,
                arrayOf<Class<*>>(Integer.TYPE, java.lang.Boolean.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (success) {
            // An open flagged to be ignored only clears the flag
            if (controller.ignoreNextOpen) {
                controller.ignoreNextOpen = false
            } else {
                Logger2.log("CAMERA_OPEN_CAMERA")
                CameraController.logger.info("CAMERA_OPEN_CAMERA mApiVersion: $mApiVersion")
                // Nothing here runs when the activity is null; the inner PatchProxy check passes
                // the activity's own redirect field rather than this listener's.
                controller.activity?.let {
                    if (!PatchProxy.proxy(arrayOf(), it, CameraSDKBaseActivity.changeQuickRedirect, false, 11497, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                        CameraStatistics.cameraOpenTime = System.currentTimeMillis()
                        if (!it.cameraController.isSupportAutoFocus) {
                            z = true
                        }
                        if (z) {
                            it.showMessage(3700, "您的设备不支持对焦\n请适当远离作业题，保证文字尽量清晰")
                        }
                        Logger2.log("CAMERA_PREVIEW_READY", it.previewInfo.getState().describe())
                        var flashMode = it.cameraController.flashMode
                        // With a retry pending and the flash "off", the mode is reset and the
                        // reset value is applied; otherwise the current mode is applied only when
                        // it is non-null.
                        if (it.needFlashRetry && "off" == flashMode) {
                            it.cameraController.resetFlashMode()
                            it.setFlashMode(it.cameraController.flashMode)
                        } else {
                            flashMode?.let { flashMode2 ->
                                it.setFlashMode(flashMode2)
                            }
                        }
                    }
                }
            }
        } else {
            Logger2.log("CAMERA_OPEN_CAMERA")
            controller.activity?.let {
                if (!PatchProxy.proxy(arrayOf<Any>(extra), it, CameraSDKBaseActivity.changeQuickRedirect, false, 11495,
                        arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    // Falls back to the system camera unless the error text contains "Permission
                    // Denied" and the CAMERA permission is really missing. For example, that text
                    // with the permission granted still triggers the fallback.
                    if (!(extra.contains("Permission Denied") && !PermissionChecker.hasPermissions(it, "android.permission.CAMERA"))) {
                        it.customCameraEnabled = false
                        it.systemCameraOpening = true
                        Logger2.log("CAMERA_OPEN_SYSTEM_CAMERA")
                        // 103 is the request code the returned result will carry back to this
                        // activity.
                        it.startActivityForResult(SystemCameraSDKActivity.createIntent(it.entrySource, it.cameraParams.settings.mode), 103)
                    } else {
                        it.permissionDenied = true
                    }
                    // Logged with the error text whichever way the permission check went.
                    Logger2.log("CAMERA_OPEN_FAIL", "err", extra)
                }
            }
        }
        // Runs after either open branch unless the first PatchProxy check returned early. Version
        // 1 shows camera1, 2 shows camera2, and any other value shows camera unknow.
        if (AppContextHolder.isDebug()) {
            if (mApiVersion != 1) {
                ToastUtil.showToast(if (mApiVersion == 2) "camera2" else "camera unknow")
            } else {
                ToastUtil.showToast("camera1")
            }
        }
    }

    override fun onCameraError(type: Int, message: String?, unused: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(unused, type, message), this, changeQuickRedirect, false, 11722,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE, Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun onMessage(message: String) {
        if (PatchProxy.proxy(arrayOf<Any>(2, message), this, changeQuickRedirect, false, 11721,
                arrayOf<Class<*>>(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    companion object {
        /**
         * Null unless assigned elsewhere; PatchProxy receives it at the start of every callback
         * above.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
