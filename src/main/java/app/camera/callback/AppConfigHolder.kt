package app.camera.callback

import android.app.Activity
import app.camera2.TransferEntity
import camera.callback.FrameResultListener
import cameraapi.CameraCallback

/**
 * The one place where the camera SDK finds what the host app handed in at start: its settings
 * and the host's config object. Reached through [AdConfigHolder.getInstance].
 */
class AppConfigHolder {
    /** The host app's config object, set once at start (ServerEnvInitTask). */
    var adConfig: Any? = null

    /** The SDK settings; replace or change them before the first camera screen opens. */
    var config: CameraSDKConfig = CameraSDKConfig()

    /** The host's settings of the camera modes; change them before the mode items are built. */
    var cameraConfig: CameraConfig = CameraConfig()

    /**
     * The host app's handler of the camera screens, set where the app sets up the camera SDK; the
     * modes' listeners of [config] come from it: the search modes' frames, the correction events,
     * and the handwriting and translate photos, which it takes as frame data.
     */
    var cameraCallback: CameraCallback? = null
        set(value) {
            field = value
            if (value == null) return
            val callbacks = config.callbackConfig
            callbacks.hybridFrameResultListener = value.createFrameResultListener()
            callbacks.wholeResultListener = callbacks.hybridFrameResultListener
            callbacks.eventListener = value.createEventListener()
            callbacks.fuseImageListener = callbacks.eventListener
            callbacks.writingResultListener = FrameDataListener(value, false)
            callbacks.translateResultListener = FrameDataListener(value, true)
            callbacks.openCloseListener = value.createOpenCloseListener()
            callbacks.cancelListener = value.createCancelListener()
            callbacks.finishListener = value.createBeginEndListener()
            value.createDismissListener()?.let { config.dismissListener = it }
        }

    /** Hands a mode's photo to the callback's frame data (handwriting) or translate step. */
    private class FrameDataListener(val callback: CameraCallback, val translate: Boolean) : FrameResultListener {
        override fun onFrameCaptured(activity: Activity, data: ByteArray?, transferEntity: TransferEntity) {
            if (translate) callback.onTranslate(activity, data, transferEntity) else callback.onFrameData(activity, data, transferEntity)
        }

        override fun onResult(activity: Activity, transferEntity: TransferEntity) {}
    }

    /** How many photos each mode (by its type) holds on the camera screen. */
    private val photoCounter: PhotoCounter = PhotoCounter()

    fun photoCounter(): PhotoCounter = photoCounter

    companion object AdConfigHolder {
        private val instance = AppConfigHolder()

        @JvmStatic
        fun getInstance(): AppConfigHolder = instance
    }
}
