package config

import app.camera.callback.AppConfigHolder
import app.camera.callback.CameraSDKConfig

/**
 * The camera settings the crop steps read (largest picture sizes, JPEG quality): those of the
 * camera SDK's config.
 */
class CameraConfigProvider private constructor() {

    fun cameraConfig(): CameraSDKConfig = AppConfigHolder.getInstance().config

    companion object {
        private val provider = CameraConfigProvider()

        @JvmStatic
        fun instance(): CameraConfigProvider = provider
    }
}
