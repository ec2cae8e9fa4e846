/*
 * Passes camera capture events on to the activity held by the host controller. Each callback first
 * asks PatchProxy whether the call is handled elsewhere and skips its body if so. Otherwise it
 * reads host.cameraActivity and does nothing when that is null.
 */
package app.camera

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.camel.ZybCameraView

class CameraViewListener2(val host: CameraController) : ZybCameraView.CaptureListener {
    override fun onImageCaptured(s: String, bytes: ByteArray) {
        // The argument array lists bytes before s, matching the class array, but only the path
        // string s reaches the activity.
        if (!PatchProxy.proxy(arrayOf<Any?>(bytes, s), this, changeQuickRedirect, false, 11734, arrayOf(ByteArray::class.java, String::class.java), Void.TYPE).isSupported) {
            val activity = host.cameraActivity
            if (activity != null) {
                activity.onTakePictureSuccess(s)
            }
        }
    }

    override fun onCaptureError(i: Int, s: String) {
        // The error code i and message s are not passed on; the activity only learns that capture
        // failed.
        if (!PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(i), s), this, changeQuickRedirect, false, 11735, arrayOf(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            val activity = host.cameraActivity
            if (activity != null) {
                activity.onTakePictureFailed()
            }
        }
    }

    override fun onShutter() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11733, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            val activity = host.cameraActivity
            if (activity != null) {
                activity.onShutter()
            }
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
