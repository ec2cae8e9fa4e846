package app.camera.callback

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

    /** How many photos each mode (by its type) holds on the camera screen. */
    private val photoCounter: PhotoCounter = PhotoCounter()

    fun photoCounter(): PhotoCounter = photoCounter

    companion object AdConfigHolder {
        private val instance = AppConfigHolder()

        @JvmStatic
        fun getInstance(): AppConfigHolder = instance
    }
}
